/*
 * About screen that renders two string resources, joined and followed by HTML line breaks, into a
 * TextView.
 */
package com.android.app.coldjoke;

import android.text.Html;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 关于
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentHeight() {
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        // Refreshes the inherited screen size fields before computing the height.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        // For example, a screen height of 800 and a title bar of 48 give 752.
        return screenHeight - titlebarHeight;
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.help_layout;
    }

    @Override
    public void init() {
        TextView content = (TextView) findViewById(R.id.content);
        String str1 = getResources().getString(R.string.detail_info);
        String str2 = getResources().getString(R.string.author);
        String s = str1 + "<br/>"+ str2 + "<br/>";
        content.setText(Html.fromHtml(s));

    }

}
