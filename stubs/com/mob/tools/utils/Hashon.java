// Stand-in for Mob's JSON helper (com.mob.tools.utils.Hashon, not served): JSON text to and from
// maps on org.json. Objects become HashMaps, arrays ArrayLists, small integers Integer.
package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Hashon {

	public String fromHashMap(HashMap<String, Object> map) {
		if (map == null) {
			return "{}";
		}
		return ((JSONObject) JSONObject.wrap(map)).toString();
	}

	public HashMap<String, Object> fromJson(String json) {
		try {
			return toMap(new JSONObject(json));
		} catch (JSONException e) {
			throw new IllegalArgumentException("not a JSON object: " + json, e);
		}
	}

	private static HashMap<String, Object> toMap(JSONObject o) throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			map.put(k, toValue(o.get(k)));
		}
		return map;
	}

	private static Object toValue(Object v) throws JSONException {
		if (v == JSONObject.NULL) {
			return null;
		}
		if (v instanceof JSONObject) {
			return toMap((JSONObject) v);
		}
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++) {
				list.add(toValue(a.get(i)));
			}
			return list;
		}
		return v;
	}
}
