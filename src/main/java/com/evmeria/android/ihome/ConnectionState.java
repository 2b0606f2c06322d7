/*
 * The network states the app distinguishes: none, Wi-Fi, or mobile.
 */
package com.evmeria.android.ihome;

public enum ConnectionState {
    UNCONN, WIFI, MOBILE
}
