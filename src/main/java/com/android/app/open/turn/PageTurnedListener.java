/*
 * Callbacks the factory holds for the touch handling. Four of them report a turn back, a turn on,
 * or a blocked turn at either end, each with the context, factory and triggering touch. Two
 * queries answer whether the open chapter is the first or the last.
 */
package com.android.app.open.turn;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Told by the reader's touch handling when a page is turned, and when a turn hits the first or
 * the last page of the open text.
 */
public interface PageTurnedListener {

	void onFirstPage(Context context, BookPageFactory bookPageFactory, MotionEvent e);

	void onLastPage(Context context, BookPageFactory bookPageFactory, MotionEvent e);

	void onPrePage(Context context, BookPageFactory bookPageFactory, MotionEvent e);

	void onNextPage(Context context, BookPageFactory bookPageFactory, MotionEvent e);

	boolean isFirstZhang();

	boolean isLastZhang();
}
