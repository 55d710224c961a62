/*
 * Full-screen dialog for choosing one of four page background styles, tied to a
 * DataPageViewDetailActivity that it casts its context to. Each of the four layout rows routes its
 * click into styleLayout, which sets the style on the app's shared detail object, persists it
 * through MainApplication, rebuilds the page factory's background bitmap and text colour at the
 * current screen size, redraws the current page canvas and asks the page widget to repaint.
 */
package com.android.app.coldjoke;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.app.open.turn.BookPageFactory;

/**
 * 选择背景对话框
 */
public class BgDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = "BgDialog";
	private DataPageViewDetailActivity detailActivity;

	public BgDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		// Throws ClassCastException if built with any other context.
		detailActivity = (DataPageViewDetailActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bg_dialog);

		/* 设置按钮选择事件 */
		LinearLayout style_01_layout = (LinearLayout) findViewById(R.id.style_01_layout);
		LinearLayout style_02_layout = (LinearLayout) findViewById(R.id.style_02_layout);
		LinearLayout style_03_layout = (LinearLayout) findViewById(R.id.style_03_layout);
		LinearLayout style_04_layout = (LinearLayout) findViewById(R.id.style_04_layout);

		// The dialog itself listens to all four rows; onClick forwards the clicked view id.
		style_01_layout.setOnClickListener(this);
		style_02_layout.setOnClickListener(this);
		style_03_layout.setOnClickListener(this);
		style_04_layout.setOnClickListener(this);
	}

	public void onClick(View v) {
		styleLayout(v.getId());
	}

	// 点击背景布局事件
	public void styleLayout(int vid) {
		BookPageFactory pagefactory = detailActivity.getPageFactory();
		// Rows 1 to 4 map to styles 1 to 4; an unknown id leaves the style unchanged but still
		// saves and redraws.
		switch (vid) {
		case R.id.style_01_layout:
			detailActivity.getMainApp().getAppDetail().setBgStyle(1);
			break;
		 case R.id.style_02_layout:
			 detailActivity.getMainApp().getAppDetail().setBgStyle(2);
			 break;
		 case R.id.style_03_layout:
			 detailActivity.getMainApp().getAppDetail().setBgStyle(3);
			 break;
		 case R.id.style_04_layout:
			 detailActivity.getMainApp().getAppDetail().setBgStyle(4);
			 break;
		default:
			break;
		}
		WindowManager windowManager = detailActivity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		Log.d(TAG, "背景变成->" + detailActivity.getMainApp().getAppDetail().getBgStyle());
		// Saved before the bitmap is rebuilt; the bitmap is then requested at the full display
		// size.
		detailActivity.getMainApp().saveBgStyle(detailActivity.getMainApp().getAppDetail().getBgStyle());
		pagefactory.setBookBgBitmap(detailActivity.getMainApp().getBgBitMap(screenWidth, screenHeight));
		pagefactory.setTextColor(detailActivity.getMainApp().getAppDetail().getTextColor());
		// The page is redrawn into the current canvas first, then postInvalidate schedules the
		// widget repaint that shows it.
		pagefactory.onDraw(detailActivity.getCurPageCanvas(), detailActivity.getZhangProperty(),
				detailActivity.getDataItem());
		detailActivity.getPageWidget().postInvalidate();
	}
}
