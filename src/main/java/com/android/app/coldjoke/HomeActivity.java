/*
 * Shows the top level of the catalogue as a list of titled, iconed rows and opens ZhangActivity
 * for a tapped row, passing its name as the "homeName" extra. The rows come from the application
 * object, which loads its settings and parses the catalogue once in init before the list is read.
 * The options menu opens HelpActivity or asks before quitting, and quitting closes every activity
 * registered with the application and ends the process. Each onStart also starts a service binding
 * tagged "updateVersion".
 */
package com.android.app.coldjoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.open.item.DataPProperty;
import com.android.app.spring.Service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity{
	protected static final String TAG = "HomeActivity";
	
	private ListView listView;
	private HomeListViewAdapter adapter;
	/**
	 * Shared by the click listener and the adapter, which both index it by list position, so both
	 * must see the same list object.
	 */
	private  List<DataPProperty> list ;
	 
	
	protected void onResume() {
		super.onResume();

	}

	protected void onPause()  {	
		super.onPause();
	}

	@Override
	protected int getAdvBarHeight() {
		return 0;
	}

	@Override
	public void init() {
		// load has to run first: it fills the application's home list on the first call and reuses
		// it later, and getDataPProperties only returns that list.
		getMainApp().load();
		list = getMainApp().getDataPProperties();	
		listView = (ListView) findViewById(R.id.home_item_list);	
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position maps straight into list because the adapter was built over this same
				// list.
				DataPProperty item = list.get(position);
				Intent intent = new Intent() ;
				intent.setClass(HomeActivity.this, ZhangActivity.class);
				intent.putExtra("homeName", item.getName());
				startActivityForResult(intent, 1);
			}
		});	
		adapter = new HomeListViewAdapter(this,  list);		
		listView.setAdapter(adapter);	
		
	}

	private class HomeListViewAdapter extends ArrayAdapter<DataPProperty> {
		/**
		 * One inflated row per position, built on first request and then returned as is; convert
		 * is ignored, so a shown row never changes even if its list entry does.
		 */
		private  Map<Integer,View> viewMap = new HashMap<Integer,View>();
		private Context context;

		public HomeListViewAdapter(Activity activity,  List<DataPProperty> items) {
			super(activity, 0, items);
			this.context = activity;
		}

		@Override
		public View getView(int position, View convert, ViewGroup parent) {
			// Reads the outer list rather than getItem; both give the same entry because that list
			// was passed to super.
			DataPProperty item = list.get(position);
			View rowView = viewMap.get(position);		
			if (rowView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				rowView = inflater.inflate(R.layout.home_item, null);
				TextView titleView = (TextView) rowView.findViewById(R.id.title);
				ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView);
				titleView.setText(item.getValue());	
				imageView.setImageResource(getImageId(item.getIcon()));
				viewMap.put(position, rowView);
			}
			return rowView;			
		}
	}

	@Override
	protected int getLayoutViewId() {
		return R.layout.home_layout;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);  
		// Depends on R.menu.menu listing help first and quit second; reordering the items there
		// swaps the icons.
		MenuItem menu_help_item = menu.getItem(0);
		MenuItem menu_quit_item = menu.getItem(1);
		menu_help_item.setIcon(android.R.drawable.ic_menu_help);
		menu_quit_item.setIcon(R.drawable.menu_quit);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_quit:
			menuQuit();
			break;
		case R.id.menu_help:
			menuHelp();
			break;
		default:
			break;
		}
		// super runs for every item as well, after the local handling.
		return super.onMenuItemSelected(featureId, item);
	}
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart bind");
		// Any failure to bind is swallowed so the screen still starts.
		try {
			Service.startBind(this, "updateVersion");
		} catch (Exception e) {
		}
		
	}
	protected void onDestroy() {
		super.onDestroy();

	}

	private void menuQuit() {
		// Not cancelable, so back does not close it; only the two buttons do, and the negative one
		// just dismisses.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("你确定要退出吗?").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Finishes each activity registered through addActivity, then calls
						// System.exit(0).
						getMainApp().exit();
					}
				}).setNegativeButton("取消", null).show();
	}

	private void menuHelp() {		
		Intent intent = new Intent() ;
		intent.setClass(HomeActivity.this, HelpActivity.class);
		startActivityForResult(intent, 1);

	}
}
