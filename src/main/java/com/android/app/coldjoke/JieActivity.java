/*
 * Shows the third level of the catalogue: the items under one chapter, chosen by the "homeName"
 * and "zhangName" extras. It looks both entries up through the application's ItemParser, titles
 * the screen with their values plus a fixed suffix, and lists the chapter's DataItems. Tapping an
 * item opens DataPageViewDetailActivity with all three names and increments two counters on the
 * shared AppDetailConfig. The options menu either starts HomeActivity again or opens HelpActivity.
 */
package com.android.app.coldjoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.open.en.AppDetailConfig;
import com.android.app.open.item.DataItem;
import com.android.app.open.item.DataPProperty;
import com.android.app.open.item.DataProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JieActivity extends BaseActivity {
	private ListView listView;
	/**
	 * Replaced in init by the chapter's own list before the adapter is built; the listener reads
	 * this field only when a row is tapped, so it sees that list.
	 */
	private List<DataItem> jieDataList = new ArrayList<DataItem>();
	private String zhangName;
	private DataProperty zhangProperty;
	private DataPProperty homeProperty;
	private String homeName;
	
	public int getAdvBarHeight() {
		return 0;
	}

	@Override
	protected int getLayoutViewId() {
		return R.layout.jie_layout;
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		homeName = intent.getStringExtra("homeName");
		homeProperty = getMainApp().getItemParser().findHomeDataPProperty(homeName);
		zhangName = intent.getStringExtra("zhangName");
		// The title below dereferences both lookups, so the extras must name entries the parser
		// can find.
		zhangProperty = getMainApp().getItemParser().findZhangDataProperty(homeName, zhangName);
		TextView titleView = (TextView) findViewById(R.id.titleView);
		String titleStr = homeProperty.getValue() + ">>" + zhangProperty.getValue()+" 小节";
		titleView.setText(titleStr);
		listView = (ListView) findViewById(R.id.jie_item_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataItem item = jieDataList.get(position);
				Intent intent = new Intent();
			
				intent.setClass(JieActivity.this, DataPageViewDetailActivity.class);
				intent.putExtra("homeName", homeName);
				intent.putExtra("zhangName", zhangName);
				intent.putExtra("jieName", item.getName());
				AppDetailConfig detail = getMainApp().getAppDetail();
				// Both counters live on the application's AppDetailConfig, so they keep counting
				// across screens for the life of the process; loadDetail and the save methods in
				// MainApplication do not store them.
				detail.full_click_cnt++;
				detail.bar_click_cnt++;
				startActivityForResult(intent, 1);
			}
		});
		
			
		// Must match the list handed to the adapter, since the listener and getView index this
		// field by position.
		jieDataList = zhangProperty.getDataItems();		
		JieListViewAdapter adapter = new JieListViewAdapter(this, jieDataList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	private class JieListViewAdapter extends ArrayAdapter<DataItem> {
		/**
		 * Caches one row per position; later calls return the cached row without rebinding it.
		 */
		private Map<Integer, View> viewMap = new HashMap<Integer, View>();
		private Context context;

		public JieListViewAdapter(Activity activity, List<DataItem> items) {
			super(activity, 0, items);
			this.context = activity;
		}

		@Override
		public View getView(int position, View convert, ViewGroup parent) {
			DataItem item = jieDataList.get(position);
			View rowView = viewMap.get(position);
			if (rowView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				rowView = inflater.inflate(R.layout.jie_item, null);
				TextView titleView = (TextView) rowView.findViewById(R.id.title);
				titleView.setText(item.getValue());
				viewMap.put(position, rowView);
			}
			return rowView;
		}
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.jie_menu, menu);
		// Assumes help is the second item in jie_menu.
		MenuItem menu_help_item = menu.getItem(1);
		menu_help_item.setIcon(android.R.drawable.ic_menu_help);
		return super.onCreateOptionsMenu(menu);
	}
	
	private void menuHelp() {	
		Intent intent = new Intent() ;
		intent.setClass(JieActivity.this, HelpActivity.class);
		startActivityForResult(intent, 1);


	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_catalog:
			menu_catalog();
			break;
		case R.id.menu_jie_help:
			menuHelp();
			break;
	
		default:
			break;
		}		
		// super still runs after the local handling, for every item.
		return super.onMenuItemSelected(featureId, item);	}

	private void menu_catalog(){
		Intent intent = new Intent() ;
		// No intent flags are set, so what happens to the back stack depends on HomeActivity's
		// declared launch mode.
		intent.setClass(JieActivity.this, HomeActivity.class);
		startActivity(intent);
		
	}
}
