/*
 * A LinearLayout meant to be added to a window; its constructor gets the window manager service
 * and the window layout parameters kept by MainApplication.
 */
package com.android.app.coldjoke;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 需要加到window中的view：WindowManager.addChildView(view,params);
 * 
 */
public class FloatAdView extends LinearLayout {

	private TextView textView;

	private WindowManager wm;
	private WindowManager.LayoutParams wmParams;

	private int clickCount = 0;

	private float mTouchStartX;
	private float mTouchStartY;
	private float x;
	private float y;
	
	private View adview;

	public FloatAdView(Context context) {
		super(context);

		wm=(WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// The application context must be a MainApplication, or this cast throws
		// ClassCastException.
		wmParams =((MainApplication)getContext().getApplicationContext()).getMywmParams();
		
	}

}
