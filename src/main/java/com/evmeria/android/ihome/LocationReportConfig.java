/*
 * Holds key and value constants for location reporting, plus a static method that logs the
 * coordinates and sends them to the server. The request carries the platform, SDK level, pickup
 * point and way, and the latitude and longitude as strings. The reply goes to a LocationCallback,
 * which gets the config, the log line, the key store flag and the coordinates.
 */
package com.evmeria.android.ihome;

import android.os.Build;

import java.util.HashMap;

/**
 * 上报地点相关配置
 * 
 */
public final class LocationReportConfig  {

	/** 模块名 */
	private final String moduleName = "common_baidulocation";
	/* 上报地点接口名 */
	private final String locationApi = "aps.regDeviceLocation";
	/* 服务器返回上报地点KEY */
	private final String pickupPointKey = "pickup_point";
	/* 服务器返回来牛交车方式KEY */
	private final String pickupWayKey = "pickup_way";
	/* 纬度请求KEY */
	private final String latKey = "lat";
	/* 经度请求KEY */
	private final String lntKey = "lnt";
	/**
	 * These use the same codes that RecommendHandler sends as gender: "2" for female and "1"
	 * otherwise.
	 */
	private final String genderFemale = "2";
	private final String genderMale = "1";
	/* 地点1 */
	private final int pointOne = 1;
	/* 地点2 */
	private final int pointTwo = 2;
	/* 地点3 */
	private final int pointThree = 3;

	/**
	 * 上报设备地点
	 */
	static void reportLocation(LocationReportConfig config, double lat, double lnt, int pickupPoint,
			String pickupWay, ApiClient client, String keyStoreFlag) {
		// The same text is logged and passed on to the callback.
		String logMessage = "lat:" + lat + " ,lnt:" + lnt + " ,pickupPoint:" + pickupPoint + " ,pickupWay:"
				+ pickupWay + ",keyStoreFlag:" + keyStoreFlag;
		BuildSettings.log("info", logMessage);
		// With a null client the location is only logged and no request is sent.
		if (client != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("platform", "android");
			params.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
			params.put("pickup_point", String.valueOf(pickupPoint));
			params.put("pickup_way", pickupWay);
			// Coordinates go out through String.valueOf of a double, so 31.2 is sent as "31.2".
			params.put("lat", String.valueOf(lat));
			params.put("lnt", String.valueOf(lnt));
			client.request("aps.regDeviceLocation", params,
					new LocationCallback(config, logMessage, keyStoreFlag, lat, lnt));
		}
	}

}
