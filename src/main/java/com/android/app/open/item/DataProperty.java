/*
 * A node in a category's list of chapters, in reading order, that also owns its sections.
 * ItemParser fills both the links and the section list. The links stop at the category's first and
 * last chapter and never cross into another category.
 */
package com.android.app.open.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter (zhang): its sections, and its neighbours within its category.
 */
public class DataProperty {

	private String name;
	private String value;
	List<DataItem> dataItems = new ArrayList<DataItem>();
	DataProperty preProperty;
	DataProperty nextProperty;

	DataProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public List<DataItem> getDataItems() {
		return dataItems;
	}

	public DataProperty getPreProperty() {
		return preProperty;
	}

	public DataProperty getNextProperty() {
		return nextProperty;
	}

	/**
	 * Returns null for a chapter with no sections.
	 */
	public DataItem getFirstDataItem() {
		return dataItems.isEmpty() ? null : dataItems.get(0);
	}
}
