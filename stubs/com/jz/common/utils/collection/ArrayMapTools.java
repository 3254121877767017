/*
 * Stand-in for the maker's shared library (com.jz.common), which cannot be had here:
 * only the members this project calls, written from their callers.
 */
package com.jz.common.utils.collection;

import java.util.List;
import java.util.Map;

public class ArrayMapTools {

	public static boolean isEmpty(String... array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean containsKeys(Map<String, ?> map, String[] keys) {
		for (String key : keys) {
			if (!map.containsKey(key)) {
				return false;
			}
		}
		return true;
	}

	public static int getInteger(Map<String, ?> map, String key, int defaultValue) {
		Object value = map.get(key);
		return value instanceof Number ? ((Number) value).intValue() : defaultValue;
	}

	public static <T> T getFirst(List<T> list) {
		return isEmpty(list) ? null : list.get(0);
	}
}
