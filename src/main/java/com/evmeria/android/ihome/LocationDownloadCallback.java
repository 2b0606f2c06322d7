/*
 * Location callback that, once a fix arrives, reports its latitude and longitude through
 * LocationReportConfig.reportLocation using the stored host config and API client; failures are
 * ignored.
 */
package com.evmeria.android.ihome;

import android.content.Context;

public final class LocationDownloadCallback implements
		LocationCallback3 {
	final LocationReportConfig downloadHost;
	final Context context;
	final ApiClient locationCallback;

	public LocationDownloadCallback(LocationReportConfig downloadHost,
			Context context, ApiClient locationCallback) {
		super();
		this.downloadHost = downloadHost;
		this.context = context;
		this.locationCallback = locationCallback;
	}

	@Override
	public void onFailure(int failCount) {
	}

	/**
	 * Only latitude and longitude are used from the fix. Both branches pass the same fixed type 2
	 * and key string and differ only in the flag.
	 */
	@Override
	public void onLocated(String locationStr, int locType,
			double latitude, double longitude, double latitudeMax,
			String city, String district, String address) {
		// "1" when a network is available, "2" otherwise
		if (ConnectivityUtil.isNetworkAvailable(context)) {
			LocationReportConfig.reportLocation(downloadHost, latitude,
					longitude, 2, "1", locationCallback,
					"common_baidulocation_0_8_str");
		} else {
			LocationReportConfig.reportLocation(downloadHost, latitude,
					longitude, 2, "2", locationCallback,
					"common_baidulocation_0_8_str");
		}
	}
}
