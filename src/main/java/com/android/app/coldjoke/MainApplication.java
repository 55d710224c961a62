/*
 * Process-wide state shared by the activities: a one-thread executor with a lazily built
 * AsyncLoader, an AppDetailConfig whose font size and background style come from the "AppDetail"
 * preferences, the ItemParser and its parsed home list, and the list of live activities.
 * Activities call load before reading getDataPProperties, and the parse runs only while that list
 * is empty. getBgBitMap turns the stored background style into a bitmap sized to the screen. exit
 * finishes the registered activities and ends the process.
 */
package com.android.app.coldjoke;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.WindowManager;

import com.android.app.open.en.AppDetailConfig;
import com.android.app.open.item.DataPProperty;
import com.android.app.open.item.ItemParser;
import com.android.app.open.util.AsyncLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainApplication extends Application {

	/**
	 * Not final: init overwrites it with the last segment of the package name, e.g. a.b.coldjoke
	 * gives "coldjoke".
	 */
	public static String APP_SHORT_NAME = "canteen";
	public static final String APP_CHINESE_NAME = "章节";
	private static final String TAG = "MainApplication";
	/**
	 * Holds the last result of getBgBitMap; set to null when decoding fails.
	 */
	private Bitmap bitmap;

	public static final String domod_publish_id = "YOUR_DOMOB_PUBLISHER_ID";

	public static final String InlinePPID = "YOUR_INLINE_PLACEMENT_ID";

	public static final String InterstitialPPID = "YOUR_INTERSTITIAL_PLACEMENT_ID";

	private ExecutorService executorService = null;
	private AsyncLoader imageLoader = null;
	private AppDetailConfig appDetail = new AppDetailConfig();

	private ItemParser itemParser = new ItemParser();
	private List<DataPProperty> homeDatalist = new ArrayList<DataPProperty>();
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	/**
	 * Filled by addActivity and emptied by removeActivity; exit finishes whatever is still here.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	public AppDetailConfig getAppDetail() {
		return this.appDetail;
	}

	public WindowManager.LayoutParams getMywmParams() {
		return this.wmParams;
	}

	public ItemParser getItemParser() {
		return this.itemParser;
	}

	public void onCreate() {
		init();
	}

	private void init() {
		// A single worker thread, so tasks submitted here run one after another.
		executorService = Executors.newFixedThreadPool(1);
		String packname = getPackageName();
		// With no dot, lastIndexOf returns -1 and the +1 keeps the whole name.
		APP_SHORT_NAME = packname.substring(packname.lastIndexOf(".") + 1);
		appDetail.appName = this.getResources().getString(R.string.app_name);

	}

	public void load() {

		loadDetail();
		// Parses only while the list is null or empty; if the parse itself yields an empty list,
		// the next load parses again.
		if (homeDatalist == null || homeDatalist.size() == 0) {
			homeDatalist = itemParser.parse(this);
		}
	}

	private void loadDetail() {
		SharedPreferences share = this.getSharedPreferences("AppDetail", Context.MODE_PRIVATE);
		if (share != null) {
			// Missing keys fall back to the current in-memory values, so defaults from
			// AppDetailConfig remain until a value is saved.
			this.appDetail.setFontSize(share.getInt("fontSize",
					this.appDetail.getFontSize()));
			this.appDetail.setBgStyle(share.getInt("bgStyle",
					this.appDetail.getBgStyle()));
		}

	}

	public void saveBgStyle(int bgStyle) {
		SharedPreferences share = this.getSharedPreferences("AppDetail", Context.MODE_PRIVATE);
		// Writes only the preference, synchronously; appDetail in memory is not changed here.
		share.edit().putInt("bgStyle", bgStyle).commit();
	}

	public void saveFontSize(int fontSize) {
		SharedPreferences share = this.getSharedPreferences("AppDetail", Context.MODE_PRIVATE);
		share.edit().putInt("fontSize", fontSize).commit();
	}

	public Bitmap getBgBitMap(int screenWidth, int screenHeight) {
		// Style values outside 1 to 5, such as 0 or 6, keep this default.
		int bgDrawable = R.drawable.style01_bg;
		switch (this.appDetail.getBgStyle()) {
		case 1:
			bgDrawable = R.drawable.style01_bg;
			break;
		case 2:
			bgDrawable = R.drawable.style02_bg;
			break;
		case 3:
			bgDrawable = R.drawable.style03_bg;
			break;
		case 4:
			bgDrawable = R.drawable.style04_bg;
			break;
		case 5:
			bgDrawable = R.drawable.style05_bg;
			break;

		}
		Bitmap srcBitmap = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			srcBitmap = BitmapFactory.decodeResource(getResources(),
					bgDrawable);
			// Only width is compared: a 480x854 source on a 480x800 screen is returned unscaled,
			// while a 720-wide source is scaled to 480x800 and then recycled.
			if (screenWidth != srcBitmap.getWidth()) {
				bitmap = Bitmap.createScaledBitmap(srcBitmap, screenWidth,
						screenHeight, true);
				if (!srcBitmap.isRecycled()) {
					srcBitmap.recycle();
				}
			} else {
				bitmap = srcBitmap;
			}

		} catch (OutOfMemoryError e) {
			// Out of memory and any other exception both clear the field and return null, so
			// callers must handle a null bitmap.
			bitmap = null;
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
			return null;
		}
		return bitmap;

	}

	public List<DataPProperty> getDataPProperties() {
		return this.homeDatalist;
	}

	public void onTerminate() {
		super.onTerminate();
	}

	public ExecutorService getExecutorService() {
		return this.executorService;
	}

	public AsyncLoader getLoader() {
		if (this.imageLoader == null) {
			// Created on the first call and bound to the shared executor; later calls return the
			// same loader.
			this.imageLoader = new AsyncLoader(this.getExecutorService());
		}
		return this.imageLoader;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		System.exit(0);
	}
}
