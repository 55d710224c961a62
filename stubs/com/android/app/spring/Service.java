/*
 * Stand-in for the update service. The real one binds to a server that checks for new versions,
 * which can't be had here; this one only logs the request so that the home screen starts.
 */
package com.android.app.spring;

import android.content.Context;
import android.util.Log;

public class Service {

	public static void startBind(Context context, String action) {
		Log.i("Service", "no update service here, not binding: " + action);
	}
}
