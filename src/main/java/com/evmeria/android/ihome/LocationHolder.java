/*
 * A mutable slot for the client that stays null until something assigns it.
 */
package com.evmeria.android.ihome;

import com.baidu.location.LocationClient;

/**
 * Holds the Baidu location client of one BaiduLocationManager.
 */
final class LocationHolder {
	LocationClient client;
}
