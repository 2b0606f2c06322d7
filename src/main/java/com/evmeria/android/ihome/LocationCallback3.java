/*
 * Receives either a failure type or a fix's time, code, coordinates, radius and place names.
 */
package com.evmeria.android.ihome;

/**
 * Outcome of one location request: a failure of the given type, or a fix.
 */
public interface LocationCallback3 {
	void onFailure(int type);

	void onLocated(String time, int code, double lat, double lng, double radius, String province, String city, String address);
}
