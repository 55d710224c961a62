/*
 * Shows the second level of the catalogue: the chapters under the top-level entry named by the
 * "homeName" extra. It finds that entry through the application's ItemParser, titles the screen
 * with the app name and the entry's value, and lists the entry's DataProperty children. Tapping a
 * chapter opens JieActivity with the same "homeName" and the chapter's name as "zhangName". When
 * the entry has no children no adapter is set, so the list stays empty.
 */
package com.android.app.coldjoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.open.item.DataPProperty;
import com.android.app.open.item.DataProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhangActivity extends BaseActivity {
	private static final String TAG = "ZhangActivity";

	private ListView listView;
	/**
	 * Stays null unless the home entry has chapters; the listener and the adapter both index it by
	 * position.
	 */
	private List<DataProperty> zhangPropertyList = null;
	private DataPProperty homeProperty;
	private String homeName;
	protected void onResume() {
		super.onResume();

	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected int getLayoutViewId() {
		return R.layout.zhang_layout;
	}

	@Override
	protected int getAdvBarHeight() {
		return 0;
	}

	@Override
	public void init() {
		listView = (ListView) findViewById(R.id.zhang_item_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// Read at tap time, so it sees the list assigned later in init.
				DataProperty item = ZhangActivity.this.zhangPropertyList
						.get(position);
				Intent intent = new Intent();

				intent.setClass(ZhangActivity.this, JieActivity.class);
				intent.putExtra("homeName", homeName);
				intent.putExtra("zhangName", item.getName());
				ZhangActivity.this.startActivityForResult(intent, 1);
			}
		});
		// Read after the listener is registered, which works because the listener reads the field
		// only when a row is tapped.
		homeName = this.getIntent().getStringExtra("homeName");
		// The title line dereferences the result, so the extra must name an entry the parser can
		// find.
		homeProperty = getMainApp().getItemParser().findHomeDataPProperty(homeName);
		TextView titleView = (TextView) findViewById(R.id.titleView);
		String titleStr = getMainApp().getAppDetail().appName + " >> "
				+ homeProperty.getValue();
		titleView.setText(titleStr);
		// getDataProperties must not return null here; an empty list skips the adapter entirely.
		if (homeProperty.getDataProperties().size() != 0) {
			zhangPropertyList = homeProperty.getDataProperties();
			ZhangListViewAdapter adapter = new ZhangListViewAdapter(this,zhangPropertyList);
			this.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private class ZhangListViewAdapter extends ArrayAdapter<DataProperty> {
		/**
		 * Holds one inflated row per position, never rebound.
		 */
		private Map<Integer, View> viewMap = new HashMap<Integer, View>();
		private Context context;

		public ZhangListViewAdapter(Activity activity, List<DataProperty> items) {
			super(activity, 0, items);
			this.context = activity;
		}

		public View getView(int position, View convert, ViewGroup parent) {
			// Reads the outer list instead of getItem; both give the same entry because that list
			// was passed to super.
			DataProperty item = ZhangActivity.this.zhangPropertyList.get(position);
			View rowView = this.viewMap.get(position);
			if (rowView == null) {
				LayoutInflater inflater = LayoutInflater.from(this.context);
				rowView = inflater.inflate(R.layout.zhang_item, null);
				TextView titleView = (TextView) rowView.findViewById(R.id.title);
				titleView.setText(item.getValue());
				this.viewMap.put(position, rowView);
			}
			return rowView;
		}
	}

}
