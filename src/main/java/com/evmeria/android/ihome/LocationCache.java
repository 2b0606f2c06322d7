/*
 * Keeps one latitude-longitude pair per key in a shared static map, storing a new array on each
 * update.
 */
package com.evmeria.android.ihome;

import java.util.HashMap;

/**
 * The last location reported to the server under each time-window key, as latitude and longitude.
 */
final class LocationCache {
	static final HashMap<String, double[]> locations = new HashMap<String, double[]>();

	static void update(double lat, double lng, String key) {
		// A repeated key replaces the earlier pair.
		locations.put(key, new double[] { lat, lng });
	}
}
