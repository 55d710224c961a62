/*
 * Brightness is set through this activity's window layout parameters only and does not change the
 * system setting.
 */
package com.android.app.open.util;

import android.app.Activity;
import android.view.WindowManager;

public class AndroidUtils {

	/**
	 * Sets the window's brightness from a value of 0 to 255.
	 */
	public static void activeScreenBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Example: 100 gives about 0.39 and 255 gives 1.0.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}
}
