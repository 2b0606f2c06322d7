/*
 * Converts an org.json JSONObject into a tree of plain values. Nested objects become JsonMap,
 * nested arrays become ArrayList, built recursively, and other values are stored as opt returns
 * them. The typed getters read from that map and return an empty string or zero for a missing key
 * instead of throwing. An object with no keys leaves data null, so every reader checks for null
 * and put creates the map on demand.
 */
package com.evmeria.android.ihome;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonMap implements Serializable {

	private Map<String, Object> data;

	public JsonMap() {
		data = new HashMap();
	}

	/**
	 * A null object, or one with no keys, leaves data null.
	 */
	public JsonMap(JSONObject object) {
		parseObject(object);
	}

	private ArrayList<Object> parseArray(JSONArray array) {
		// An empty array gives null rather than an empty list, so the stored value for that key is
		// null.
		ArrayList<Object> result = null;
		boolean notEmpty = array.length() > 0;
		if (!notEmpty)
			return result;

		ArrayList<Object> list = new ArrayList<Object>();
		int length = array.length();
		int i = 0;
		while (true) {
			if (i >= length)
				return list;
			// Each element is tested as an object first, then as an array, and otherwise stored as
			// opt returns it, which can be JSONObject.NULL for a JSON null.
			if (array.optJSONObject(i) != null)
				list.add(new JsonMap(array.optJSONObject(i)));
			else if (array.optJSONArray(i) != null)
				list.add(parseArray(array.optJSONArray(i)));
			else
				list.add(array.opt(i));
			i += 1;
		}
	}

	private void parseObject(JSONObject object) {
		if (object != null) {
			Iterator iterator = object.keys();
			Map<String, Object> map = null;
			// The map is created only when there is at least one key; with zero keys the loop ends
			// at once and data becomes null.
			if (iterator.hasNext())
				map = new HashMap<String, Object>();
			while (true) {
				if (!iterator.hasNext()) {
					this.data = map;
					return;
				}
				String key = (String) iterator.next();
				if (object.optJSONObject(key) != null) {
					map.put(key, new JsonMap(
							object.optJSONObject(key)));
					continue;
				}
				if (object.optJSONArray(key) != null) {
					map.put(key,
							parseArray(object.optJSONArray(key)));
					continue;
				}
				map.put(key, object.opt(key));
			}
		}

	}

	/**
	 * Returns null for a missing key or one mapped to null; otherwise returns the stored object
	 * uncast.
	 */
	public final Object getValue(String key) {
		if ((this.data != null) && (this.data.get(key) != null))
			try {
				Object value = this.data.get(key);
				return value;
			} catch (Exception e) {
			}
		return null;
	}

	public final Map<String, Object> getData() {
		return this.data;
	}

	public final void put(String key, Object value) {
		if (this.data == null) {
			this.data = new HashMap();
		}

		this.data.put(key, value);
	}

	public final String getString(String key) {
		// A missing or null value gives ""; any other value gives its toString.
		return this.data == null || this.data.get(key) == null ? "" : this.data.get(
				key).toString();
	}

	public final boolean hasEntries() {
		return (this.data != null) && (this.data.size() != 0);
	}

	public final int getInt(String key) {
		// Empty text becomes "0", and text that StringUtils.isNumber rejects also parses as 0, so
		// "abc" yields 0. Text it accepts but parseInt cannot read raises a RuntimeException that
		// quotes the text.
		String str = getString(key);
		if (StringUtils.isEmpty(str)) {
			str = "0";
		}
		try {
			int k = Integer.parseInt(!StringUtils.isNumber(str) ? "0" : str);
			return k;
		} catch (NumberFormatException e) {
			throw new RuntimeException("parse int error [" + str + "]");
		}

	}
	public final long getLong(String key) {
		String str = getString(key);
		if (StringUtils.isEmpty(str)) {
			str = "0";
		}
		try {
			// Follows the same fallbacks as getInt, with a long range.
			long k = Long.parseLong(!StringUtils.isNumber(str) ? "0" : str);
			return k;
		} catch (NumberFormatException e) {
			throw new RuntimeException("parse int error [" + str + "]");
		}

	}

	public final boolean containsKey(String key) {
		return this.data != null ? this.data.containsKey(key) : false;
	}
}
