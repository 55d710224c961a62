/*
 * A node in a chapter's list of sections, in reading order. ItemParser sets the package-private
 * links, which are null at the chapter's first and last section.
 */
package com.android.app.open.item;

/**
 * A section (jie), and its neighbours within its chapter.
 */
public class DataItem {

	private String name;
	private String value;
	DataItem preItem;
	DataItem nextItem;

	DataItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public DataItem getPreItem() {
		return preItem;
	}

	public DataItem getNextItem() {
		return nextItem;
	}
}
