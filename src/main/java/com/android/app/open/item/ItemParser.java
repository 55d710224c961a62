/*
 * One pull-parser pass over the asset builds a list of categories holding chapters holding
 * sections, linking each chapter and section to the one before it as it is appended. Each element
 * is attached to the most recent home or zhang seen before it, so only element order matters, not
 * nesting. The find methods search the kept list by name, so parse must run first.
 */
package com.android.app.open.item;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's data asset (data.xml: home, zhang and jie elements with name, value and icon)
 * into categories, chapters and sections, and finds them by name.
 */
public class ItemParser {

	private static final String DATA_FILE = "data.xml";

	private List<DataPProperty> homeList = new ArrayList<DataPProperty>();

	/**
	 * Reads the asset on the first call only; an unreadable asset leaves the list empty.
	 */
	public List<DataPProperty> parse(Context context) {
		// An empty list counts as not yet read, so a failed or empty read is tried again on the
		// next call, while a successful one returns the same list object.
		if (!homeList.isEmpty()) {
			return homeList;
		}
		try {
			InputStream is = context.getAssets().open(DATA_FILE);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				DataPProperty home = null;
				DataProperty zhang = null;
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					// Only start tags are used, because attributes carry all the data; text and
					// end tags are skipped.
					if (event != XmlPullParser.START_TAG) {
						continue;
					}
					String name = parser.getAttributeValue(null, "name");
					String value = parser.getAttributeValue(null, "value");
					if ("home".equals(parser.getName())) {
						home = new DataPProperty(name, value, parser.getAttributeValue(null, "icon"));
						homeList.add(home);
					} else if ("zhang".equals(parser.getName())) {
						zhang = new DataProperty(name, value);
						// A zhang must follow a home: with none yet, home is null, the dereference
						// throws, and the catch below empties the list.
						List<DataProperty> zhangs = home.dataProperties;
						if (!zhangs.isEmpty()) {
							// Links only to the previous chapter of this same category, so each
							// category's first chapter keeps a null preProperty.
							DataProperty pre = zhangs.get(zhangs.size() - 1);
							pre.nextProperty = zhang;
							zhang.preProperty = pre;
						}
						zhangs.add(zhang);
					} else if ("jie".equals(parser.getName())) {
						DataItem jie = new DataItem(name, value);
						List<DataItem> jies = zhang.dataItems;
						if (!jies.isEmpty()) {
							DataItem pre = jies.get(jies.size() - 1);
							pre.nextItem = jie;
							jie.preItem = pre;
						}
						jies.add(jie);
					}
				}
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Drops any categories read before the failure, so callers get either all the data or
			// an empty list.
			homeList.clear();
		}
		return homeList;
	}

	public DataPProperty findHomeDataPProperty(String homeName) {
		for (DataPProperty home : homeList) {
			if (home.getName().equals(homeName)) {
				return home;
			}
		}
		return null;
	}

	public DataProperty findZhangDataProperty(String homeName, String zhangName) {
		DataPProperty home = findHomeDataPProperty(homeName);
		if (home != null) {
			for (DataProperty zhang : home.getDataProperties()) {
				if (zhang.getName().equals(zhangName)) {
					return zhang;
				}
			}
		}
		return null;
	}

	public DataItem findJieDataItem(DataProperty zhang, String jieName) {
		for (DataItem jie : zhang.getDataItems()) {
			if (jie.getName().equals(jieName)) {
				return jie;
			}
		}
		return null;
	}
}
