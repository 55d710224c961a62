/*
 * Full-screen dialog whose two buttons change the reading font size in steps of 2. Each change is
 * checked against the AppDetailConfig limits; a size inside them is saved through the main app,
 * set on the config and the factory, and then the current page is redrawn and the widget
 * invalidated.
 */
package com.android.app.coldjoke;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.app.open.en.AppDetailConfig;
import com.android.app.open.turn.BookPageFactory;

/**
 * 设置字体大小
 */
public class FontDialog extends Dialog implements View.OnClickListener {
	
	private static final String TAG = "FontDialog";

	private Button font_inc_btn;// 增大字体
	private Button font_dec_btn;// 减小字体
	
	private DataPageViewDetailActivity pageContext;


	public FontDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		// The context must be a DataPageViewDetailActivity, since the page factory, canvas and
		// widget are all reached through it.
		this.pageContext= (DataPageViewDetailActivity)context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font_dialog);
		
		font_inc_btn = (Button) findViewById(R.id.font_inc_btn);
		font_dec_btn = (Button) findViewById(R.id.font_dec_btn);

		font_inc_btn.setOnClickListener(this);
		font_dec_btn.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {


		
		switch (v.getId()) {
		case R.id.font_dec_btn:
			font_dec_btn();
			break;

		case R.id.font_inc_btn:
			font_inc_btn();
			break;

		default:
			break;
		}

	}
	
	public void font_dec_btn(){
		Log.d(TAG,"font_dec_btn");

		BookPageFactory pageFactory = pageContext.getPageFactory();
		int fontSize = pageFactory.getTextSize();
		fontSize = fontSize - 2;
		
		AppDetailConfig detail = pageFactory.getAppDetail();
		// The minimum is inclusive: with size 20 and minimum 18, one tap gives 18, and the next
		// tap computes 16 and shows only the toast.
		if (fontSize < detail.minFontSize) {
			Toast.makeText(getContext(), "字体已设置到最小了", Toast.LENGTH_LONG)
					.show();
		} else {
			Log.d(TAG, "减小字体到->" + fontSize);
			pageContext.getMainApp().saveFontSize(fontSize);
			detail.setFontSize(fontSize);
			// The size goes to the app, the config and the factory, in that order, before the page
			// is redrawn.
			pageFactory.resetSize(fontSize);
			
			pageFactory.onDraw(pageContext.getCurPageCanvas(),pageContext.getZhangProperty(),pageContext.getDataItem());
			pageContext.getPageWidget().postInvalidate();
		}
	}
	
	
	public void font_inc_btn(){
		BookPageFactory pageFactory = pageContext.getPageFactory();
		int fontSize = pageFactory.getTextSize();
		fontSize = fontSize + 2;

		AppDetailConfig detail = pageFactory.getAppDetail();
		// The maximum is inclusive, so a size equal to maxFontSize is still applied.
		if (fontSize > detail.maxFontSize) {
			Toast.makeText(getContext(), "字体已设置到最大了", Toast.LENGTH_LONG)
					.show();
		} else {
			Log.d(TAG, "增加字体到->" + fontSize);
			pageContext.getMainApp().saveFontSize(fontSize);
			detail.setFontSize(fontSize);
			pageFactory.resetSize(fontSize);
			pageFactory.onDraw(pageContext.getCurPageCanvas(),pageContext.getZhangProperty(),pageContext.getDataItem());
			pageContext.getPageWidget().postInvalidate();
		}

	}

}
