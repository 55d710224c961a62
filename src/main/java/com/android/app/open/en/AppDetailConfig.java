/*
 * Holds the reader's display settings and click counters. The screen height fixes the default font
 * size, reset returns to it, and the text colour follows the background style. The font size stays
 * 0 until setFontSize or setDefaultFontSize runs.
 */
package com.android.app.open.en;

import android.graphics.Color;

/**
 * The reader's settings: font size, background style (1 to 4, 5 is night) and the click counters.
 */
public class AppDetailConfig {

	public String appName;
	public int full_click_cnt = 0;
	public int bar_click_cnt = 0;
	public int minFontSize = 12;
	public int maxFontSize = 40;

	private int defaultFontSize = 18;
	// 0 until a size is set or derived from the screen.
	private int fontSize = 0;
	private int bgStyle = 1;

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getBgStyle() {
		return bgStyle;
	}

	public void setBgStyle(int bgStyle) {
		this.bgStyle = bgStyle;
	}

	/**
	 * Derives the default size from the screen height (1/30 of it, within min and max); it becomes
	 * the font size only while none is set.
	 */
	public void setDefaultFontSize(int screenHeight) {
		// Example: a 470-pixel screen gives 470 / 30 = 15, which lies within 12..40, so the
		// default is 15; a 300-pixel screen gives 10, which is raised to 12.
		defaultFontSize = Math.max(minFontSize, Math.min(maxFontSize, screenHeight / 30));
		if (fontSize == 0) {
			fontSize = defaultFontSize;
		}
	}

	public void reset() {
		// If setDefaultFontSize never ran, this returns to the initial 18.
		fontSize = defaultFontSize;
		bgStyle = 1;
	}

	/**
	 * Dark text on the light styles, light grey on night's dark background.
	 */
	public int getTextColor() {
		return bgStyle == 5 ? Color.rgb(0xB0, 0xB0, 0xB0) : Color.BLACK;
	}
}
