/*
 * Builds a new formatter on each call and uses the device's default time zone.
 */
package com.android.app.open.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * Today as yyyyMMdd, e.g. "20261215".
	 */
	public static String getNowDateyyyyMMdd() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
