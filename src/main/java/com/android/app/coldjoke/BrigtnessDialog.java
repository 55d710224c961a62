/*
 * Full-screen dialog offering day and night reading modes for a DataPageViewDetailActivity. A
 * click on either button sets a background style and screen brightness, rebuilds the page
 * factory's background and text colour at the display size, redraws the current page and repaints
 * the widget, then stores the style in the AppDetail preferences file.
 */
package com.android.app.coldjoke;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.android.app.open.turn.BookPageFactory;
import com.android.app.open.util.AndroidUtils;

/**
 * 夜间模式背景对话框
 */
public class BrigtnessDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = "BgDialog";
	private DataPageViewDetailActivity detailActivity;

	public BrigtnessDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		detailActivity = (DataPageViewDetailActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.brigtness_dialog);
		Button theme_mode_day = (Button) findViewById(R.id.theme_mode_day);
		Button theme_mode_night = (Button) findViewById(R.id.theme_mode_night);
		theme_mode_day.setOnClickListener(this);
		theme_mode_night.setOnClickListener(this);
	}

	public void onClick(View v) {
		brigtness(v.getId());
	}

	// 点击日间/夜间模式事件
	public void brigtness(int vid) {
		BookPageFactory pagefactory = detailActivity.getPageFactory();
		// Day selects style 1 with brightness 250; night selects style 5, which is not among
		// BgDialog's four choices, with brightness 100.
		switch (vid) {
		case R.id.theme_mode_day:
			detailActivity.getMainApp().getAppDetail().setBgStyle(1);
			AndroidUtils.activeScreenBrightness(detailActivity, 250);
			break;
		case R.id.theme_mode_night:
			detailActivity.getMainApp().getAppDetail().setBgStyle(5);
			AndroidUtils.activeScreenBrightness(detailActivity, 100);
			break;

		default:
			break;
		}
		// Any other id leaves style and brightness as they were but still redraws and saves.
		WindowManager windowManager = detailActivity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		Log.d(TAG, "bgStyle->" + detailActivity.getMainApp().getAppDetail().getBgStyle());
		pagefactory.setBookBgBitmap(detailActivity.getMainApp().getBgBitMap(screenWidth, screenHeight));
		pagefactory.setTextColor(detailActivity.getMainApp().getAppDetail().getTextColor());
		pagefactory.onDraw(detailActivity.getCurPageCanvas(), detailActivity.getZhangProperty(),
				detailActivity.getDataItem());
		detailActivity.getPageWidget().postInvalidate();
		// Saved only after the redraw, straight into preferences rather than through
		// MainApplication.saveBgStyle as BgDialog does.
		savebrigtness(detailActivity.getMainApp().getAppDetail().getBgStyle());
	}

	public void savebrigtness(int bgStyle) {
		// Writes the bgStyle key with a synchronous commit on the UI thread.
		SharedPreferences share = detailActivity.getSharedPreferences("AppDetail", Context.MODE_PRIVATE);
		share.edit().putInt("bgStyle", bgStyle).commit();
	}
}
