/*
 * Wraps the reply map given at construction and reads typed values from it; a null map is refused
 * at once.
 */
package com.mob.bbssdk.utils;

import java.util.Map;

/**
 * Typed reads from a server reply map. Numbers convert between types; a missing key gives null;
 * a value of another kind throws ClassCastException.
 */
public class RspMapHelper {
	private final Map<String, Object> map;

	public RspMapHelper(Map<String, Object> map) {
		if (map == null) {
			throw new IllegalArgumentException("no map");
		}
		this.map = map;
	}

	public Long getLong(String key) {
		Number n = (Number) map.get(key);
		// Numbers narrow or truncate, so 3.7 gives 3, while a String value throws
		// ClassCastException.
		return n == null ? null : n.longValue();
	}

	public Integer getInteger(String key) {
		Number n = (Number) map.get(key);
		return n == null ? null : n.intValue();
	}

	public String getString(String key) {
		Object o = map.get(key);
		// Any non-null value becomes text, so 5 gives "5".
		return o == null ? null : String.valueOf(o);
	}
}
