/*
 * Holds a category's name, value and icon as read from the data. ItemParser appends chapters in
 * document order, and getDataProperties returns that same list field.
 */
package com.android.app.open.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A category (home) and its chapters.
 */
public class DataPProperty {

	private String name;
	private String value;
	private String icon;
	List<DataProperty> dataProperties = new ArrayList<DataProperty>();

	DataPProperty(String name, String value, String icon) {
		this.name = name;
		this.value = value;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getIcon() {
		return icon;
	}

	public List<DataProperty> getDataProperties() {
		return dataProperties;
	}
}
