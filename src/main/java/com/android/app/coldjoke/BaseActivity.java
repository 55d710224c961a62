/*
 * Base for the app's full-screen activities: onCreate hides the title and status bar, inflates the
 * subclass layout, sizes its contentBody to the screen height minus fixed title and ad bar
 * heights, then calls the subclass init() and registers the activity with MainApplication, which
 * onDestroy undoes. Two get/add method pairs keep per-day display counters in private
 * SharedPreferences, treating a stored day other than today as a fresh start. loadFile shows a
 * shared loading dialog, reads an asset on a background AsyncTask and, back on the UI thread,
 * hands the text or an error to a callback before dismissing the dialog.
 */
package com.android.app.coldjoke;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.app.open.util.DateUtils;
import com.android.app.open.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Subclasses supply init() and getLayoutViewId(); a layout id of 0 skips inflation and content
 * sizing, so init() then runs with no content view set here.
 */
public abstract class BaseActivity extends Activity {
	
	/**
	 * Built lazily by showProgressDialog and reused by every later call.
	 */
	protected MyLoadingDialog _progressDialog;
	
	
	
	protected GestureDetector mGestureDetector;
	protected WindowManager wm = null;
	protected WindowManager.LayoutParams wmParams = null;
	/**
	 * Filled by getContentHeight, so both stay 0 until it runs; onCreate calls it only when a
	 * layout id is given.
	 */
	protected int screenWidth;
	protected int screenHeight;
	/**
	 * Subtracted from the raw display height in pixels, with no density scaling.
	 */
	public final int titlebarHeight = 38;
	public final int advbarHeight = 50;
	public static int FLING_MIN_DISTANCE = 50, FLING_MIN_VELOCITY = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		if(getLayoutViewId() != 0){
			setContentView(getLayoutViewId());
			// The layout must hold a LinearLayout with id contentBody inside a LinearLayout
			// parent, or the lookup or the params cast fails.
			LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.contentBody);
			LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
			// Example: an 800 px tall display gives 800 - 38 - 50 = 712 px for the body.
			int contentHeight = getContentHeight();
			layParams.height = contentHeight;
			bodyLayout.setLayoutParams(layParams);
			// Runs after sizing so the subclass sees the final body height.
			init();
		}else{
			init();
		}
		// Registered only after init returns; onDestroy removes it again.
		getMainApp().addActivity(this);
	}

	protected abstract void init();

	protected abstract int getLayoutViewId();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getMainApp().removeActivity(this);
	}
	
	
	
	//获取广告高度
	protected int getAdvBarHeight() {
		return advbarHeight;
	}
	
	

	/**
	 * Maps the names iv_1 to iv_8 to drawables; any other name falls back to iv_1, and a null name
	 * throws on equals.
	 */
	protected int getImageId(String imageName){
		int id = R.drawable.iv_1 ;
		if(imageName.equals("iv_1")){
			id =R.drawable.iv_1;
		}else if(imageName.equals("iv_2")){
			id =R.drawable.iv_2;
		}else if(imageName.equals("iv_3")){
			id =R.drawable.iv_3;
		}else if(imageName.equals("iv_4")){
			id =R.drawable.iv_4;
		}else if(imageName.equals("iv_5")){
			id =R.drawable.iv_5;
		}else if(imageName.equals("iv_6")){
			id =R.drawable.iv_6;
		}else if(imageName.equals("iv_7")){
			id =R.drawable.iv_7;
		}else if(imageName.equals("iv_8")){
			id =R.drawable.iv_8;
		}
		return id;
	}
	/**
	 * 获取内容高度
	 * @return
	 */
	public int getContentHeight(){
		// Also stores the display size in screenWidth and screenHeight as a side effect.
		WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        return screenHeight-titlebarHeight-getAdvBarHeight();
	}
	
	/**
	 * 广告全屏每日显示次数获取
	 * @param context
	 */
	public int getFullEveryDayShow(Context context){
		SharedPreferences share = context.getSharedPreferences("Domob_DayShow", Context.MODE_PRIVATE);
		String today = DateUtils.getNowDateyyyyMMdd();
		String day = share.getString("day", "");
		int dayshow = share.getInt("dayshow", 0);		
		// A stale stored day reports 0 without writing anything; the add method performs the
		// reset.
		if (!StringUtils.equals(today, day)) {
			dayshow=0;
		}
		return dayshow;
	}
	/**
	 * 广告全屏每日显示次数添加
	 * @param context
	 */
	public void addFullEveryDayShow(Context context){
		SharedPreferences share = context.getSharedPreferences("Domob_DayShow", Context.MODE_PRIVATE);
		String today = DateUtils.getNowDateyyyyMMdd();
		String day = share.getString("day", null);
		int dayshow = share.getInt("dayshow", 0);		
		if (!StringUtils.equals(today, day)) {
			// First show on a new day writes count 1 together with today's date, e.g. yesterday's
			// 7 becomes 1.
			dayshow=1;			
			share.edit().putInt("dayshow", dayshow).putString("day", today).commit();
		} else {
			// Same day: a stored 3 becomes 4; commit writes synchronously.
			dayshow++;
			share.edit().putInt("dayshow", dayshow).commit();
		}	
	}
	/**
	 * 广告条每日显示次数获取
	 * @param context
	 */
	public int getBarEveryDayShow(Context context){
		// Same scheme as the full-screen counter but in a separate preferences file, so the two
		// counts are independent.
		SharedPreferences share = context.getSharedPreferences("Domob_BAR_DayShow", Context.MODE_PRIVATE);
		String today = DateUtils.getNowDateyyyyMMdd();
		String day = share.getString("day", "");
		int dayshow = share.getInt("dayshow", 0);		
		if (!StringUtils.equals(today, day)) {
			dayshow=0;
		}
		return dayshow;
	}
	/**
	 * 广告条每日显示次数添加
	 * @param context
	 */
	public void addBarEveryDayShow(Context context){
		SharedPreferences share = context.getSharedPreferences("Domob_BAR_DayShow", Context.MODE_PRIVATE);
		String today = DateUtils.getNowDateyyyyMMdd();
		String day = share.getString("day", null);
		int dayshow = share.getInt("dayshow", 0);		
		if (!StringUtils.equals(today, day)) {
			dayshow=1;			
			share.edit().putInt("dayshow", dayshow).putString("day", today).commit();
		} else {
			dayshow++;
			share.edit().putInt("dayshow", dayshow).commit();
		}	
	}
	
	
	/**
	 * 窗口提示
	 * @param message
	 */
	public void showProgressDialog(CharSequence message) {
		// Only the first call builds the dialog, so a message passed later is not used to build a
		// new one.
		if (_progressDialog == null) {
			_progressDialog = new MyLoadingDialog(this, message);
		}
		_progressDialog.show();
	}
	
	/**
	 * 关闭窗口
	 */
	public void dismissProgressDialog() {
		// Does nothing if no dialog has been shown yet.
		if (_progressDialog != null) {
			_progressDialog.dismiss();
		}
	}

	public MainApplication getMainApp() {
		return (MainApplication) getApplication();
	}

	
	/**
	 * Both methods are called from onPostExecute, so they run on the UI thread.
	 */
	public static interface FileLoadCallBack {

		void successLoaded(String value);

		void errorLoaded();

	}

	/**
	 * The dialog is shown before the task starts; the task dismisses it on both success and error.
	 */
	public void loadFile(String filename, FileLoadCallBack call) {
		showProgressDialog("正在读取本地数据,请稍候...");
		LoadFileTask task = new LoadFileTask(call);
		task.execute(filename);
	}

	/**
	 * Inner class so it can reach the activity's resources and its loading dialog.
	 */
	private class LoadFileTask extends AsyncTask<String, Void, String> {

		private FileLoadCallBack call;

		public LoadFileTask(FileLoadCallBack call) {
			this.call = call;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String filename = params[0];
			StringBuilder text = new StringBuilder();
			InputStream is = null;
			BufferedReader br = null;
			try {				
				is = getResources().getAssets().open(filename);
				br = new BufferedReader(new InputStreamReader(is));
				String line;
				while ((line = br.readLine()) != null) {
					// readLine drops line endings, so each line gets '\n' back; e.g. "a\r\nb"
					// yields "a\nb\n".
					text.append(line);
					text.append('\n');
				}
				return text.toString();
			} catch (IOException e) {
				return null;
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (br != null) {
						br.close();
					}
				} catch (IOException e) {
					return null;
				}
			}
		}

		protected void onPostExecute(String value) {
			super.onPostExecute(value);
			// Only null marks failure; an empty asset gives "" and counts as success.
			if (value == null) {
				call.errorLoaded();
				dismissProgressDialog();
			} else {
				call.successLoaded(value);
				dismissProgressDialog();
			}
		}
	}
	
}
