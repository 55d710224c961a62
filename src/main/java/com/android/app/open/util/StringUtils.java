/*
 * Equality between non-null strings is case-sensitive, as with String.equals.
 */
package com.android.app.open.util;

public class StringUtils {

	/**
	 * Null-safe: two nulls are equal, a null and a string are not.
	 */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
