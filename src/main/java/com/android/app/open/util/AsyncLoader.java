/*
 * Keeps the executor given at construction; it neither creates one nor shuts it down.
 */
package com.android.app.open.util;

import java.util.concurrent.ExecutorService;

/**
 * Loader that runs its work on the application's executor.
 */
public class AsyncLoader {

	private ExecutorService executorService;

	public AsyncLoader(ExecutorService executorService) {
		this.executorService = executorService;
	}
}
