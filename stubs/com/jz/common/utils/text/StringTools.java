/*
 * Stand-in for the maker's shared library (com.jz.common), which cannot be had here:
 * only the members this project calls, written from their callers.
 */
package com.jz.common.utils.text;

public class StringTools {

	public static boolean isNotEmpty(String text) {
		return text != null && !text.isEmpty();
	}

	public static boolean isNotEmptyAndBlank(String text) {
		return isNotEmpty(text) && !text.trim().isEmpty();
	}
}
