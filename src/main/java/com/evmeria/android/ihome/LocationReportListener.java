/*
 * Forwards each located position to LocationReportConfig.reportLocation together with the owner
 * and session. The report carries "1" when ConnectivityUtil finds a usable network and "2"
 * otherwise.
 */
package com.evmeria.android.ihome;

import android.content.Context;

public final class LocationReportListener implements LocationCallback3 {
	
	final LocationReportConfig owner;
	final Context context;
	final ApiClient session;
	
	public LocationReportListener(LocationReportConfig owner, Context context, ApiClient session) {
		this.owner = owner;
		this.context = context;
		this.session = session;
	}
	
	/**
	 * Does nothing, so a failed location lookup sends no report.
	 */
	@Override
	public final void onFailure(int status){
	}

	@Override
	public final void onLocated(
			String network, 
			int status, 
			double latitude, 
			double longitude,
			double altitude, String city, String country, String countrycode) {
		//获取网络连接是否正常
		if(ConnectivityUtil.isNetworkAvailable(context)){
			// Only latitude and longitude are taken from the callback. The constant 1 and the
			// string key are the same in both branches.
			LocationReportConfig.reportLocation(owner, latitude, longitude, 1, "1", session, "common_baidulocation_19_24_str");
		} else {
			LocationReportConfig.reportLocation(owner, latitude, longitude, 1, "2", session, "common_baidulocation_19_24_str");
		}
	}
}
