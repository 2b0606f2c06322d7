/*
 * Wraps a Baidu LocationClient and relays its results to a LocationCallback3. create() builds the
 * client in Hight_Accuracy mode with bd09ll coordinates and a 3000 ms scan span, and registers the
 * manager as its listener. requestLocation() starts the client and asks for a fix. Each BDLocation
 * that arrives is logged. It then either goes to the caller's listener through onLocated, after
 * the client is stopped, or is reported as onFailure(0). The manager's own onFailure and onLocated
 * just forward to the wrapped listener when it is non-null.
 */
package com.evmeria.android.ihome;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class BaiduLocationManager implements LocationCallback3, BDLocationListener {
	private LocationHolder locator; // 持有百度定位的LocationClient
	private LocationCallback3 callback;

	private BaiduLocationManager(LocationHolder locator, LocationCallback3 listener) {
		this.locator = locator;
		this.callback = listener;
	}

	/**
	 * Returns null when either the context or the listener is null, so callers must check the
	 * result before use.
	 */
	public static BaiduLocationManager create(final Context context, LocationCallback3 listener) {
		if (context == null || listener == null) {
			return null;
		}

		BaiduLocationManager bdLocManager = null;
		LocationHolder holder = new LocationHolder();

		// The manager is built before the client because it is the BDLocationListener registered
		// on it. The holder gets its client afterwards, and the manager still sees it because it
		// keeps the holder reference.
		bdLocManager = new BaiduLocationManager(holder, listener);
		holder.client = new LocationClient(context);

		holder.client.registerLocationListener(bdLocManager);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式：高精度
		option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
		// The scan span is in milliseconds, so fixes repeat every 3 s until onReceiveLocation
		// stops the client.
		int span = 3000;
		option.setScanSpan(span);// 设置发起定位请求的间隔
		holder.client.setLocOption(option);

		return bdLocManager;
	}

	/**
	 * Starts the client and then issues a request; the result arrives later in onReceiveLocation,
	 * not as a return value.
	 */
	public final void requestLocation() {
		if (locator != null) {
			if (locator.client != null) {
				locator.client.start();
			}
			if (locator.client != null) {
				if (!locator.client.isStarted()) {
					locator.client.requestLocation();
				} else {
					locator.client.requestLocation();
				}
			}
		}
	}

	// implementation of LocationCallback3
	@Override
	public final void onFailure(int type) {
		if (callback != null) {
			callback.onFailure(type);
		}
	}

	// implementation of LocationCallback3
	@Override
	public final void onLocated(final String time, int errorCode, double lat, double lot, double radius, final String province, final String city, final String address) {
		if (callback != null) {
			callback.onLocated(time, errorCode, lat, lot, radius, province, city, address);
		}
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null result reports failure type 0, the same code used below for a fix with unusable
		// coordinates.
		if (location == null) {
			onFailure(0);
		} else {
			StringBuffer sb = new StringBuffer(256);
			sb.append("\ntime : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			// GPS fixes add speed and satellite count to the log, network fixes add the address,
			// and other types log only the common fields.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
			}
			BuildSettings.log("info", "onReceiveLocation:" + sb);
			// Both coordinates must exceed 1. For example, an all-zero fix, or any latitude or
			// longitude of 1 or less, goes to onFailure(0).
			if (location.getLatitude() > 1 && location.getLongitude() > 1) {

				// Stopping here ends the repeating scan after a usable fix, so further fixes wait
				// for the next requestLocation call.
				if (locator.client != null && locator.client.isStarted()) {
					locator.client.stop();
				}

				onLocated(location.getTime(), location.getLocType(), location.getLatitude(), location.getLongitude(), location.getRadius(), location.getProvince(), location.getCity(), location.getAddrStr());
			} else {
				BuildSettings.log("info", "lat and lnt <= 1");
				onFailure(0);
			}
		}
	}
}
