package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.TreeMap;

public final class EventLogger {
	/**
	 * Reports an event through the API client (no result is handled).
	 * 
	 * @param refer
	 * @param event
	 * @param tag
	 * @param objId
	 *            id of the app the event refers to
	 */
	public static void logEvent(String refer, String event, String tag,
			String objId) {
		// TreeMap keeps the parameters ordered by key; obj_type is always "ihomeapp".
		TreeMap<String, String> params = new TreeMap<String, String>();

		params.put("refer", refer);
		params.put("event", event);
		params.put("tag", tag);
		params.put("obj_type", "ihomeapp");
		params.put("obj_id", objId);

		// The callback is null, so the request is fire and forget.
		MyApplication.getInstance().getApiClient()
				.request("aps.eventLog", params, null);
	}
}
