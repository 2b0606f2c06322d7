/*
 * Location callback that forwards a fix to LocationReportConfig.reportLocation, using the owner
 * and ApiClient given at construction; failures are ignored. Only longitude and latitude are
 * passed on, along with the fixed values shown. The flag is "1" when ConnectivityUtil reports a
 * network and "2" when it does not.
 */
package com.evmeria.android.ihome;

import android.content.Context;

public final class LocationCallback2 implements LocationCallback3 {
	public LocationCallback2(LocationReportConfig owner, Context context, ApiClient listener) {
		this.owner = owner;
		this.context = context;
		this.listener = listener;
	}

	final LocationReportConfig owner;
	final Context context;
	final ApiClient listener;

	@Override
	public final void onFailure(int status) {
		// ignore
	}

	@Override
	public final void onLocated(String jsonType, int code,
			double longitude, double latitude, double altitude, String street,
			String addr, String lbsLine) {
		boolean isNetworkAvaible =  ConnectivityUtil.isNetworkAvailable(context);
		if(isNetworkAvaible){
			LocationReportConfig.reportLocation(owner,longitude, latitude, 3, "1",
					listener, "common_baidulocation_9half_17_str");
		}else{
			LocationReportConfig.reportLocation(owner,longitude, latitude, 3, "2", listener, "common_baidulocation_9half_17_str");
		}
		
	}
}
