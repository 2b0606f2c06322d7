/*
 * A background thread that reports the platform, SDK level and stored screen size to the
 * aps.regDevice API. It marks the device as sent by storing send_device_info as false.
 */
package com.evmeria.android.ihome;

import android.os.Build;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.HashMap;

/**
 * Registers the device once with aps.regDevice.
 */
public final class DeviceRegisterThread extends Thread {
    final MyApplication application;

    public DeviceRegisterThread(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        params.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
        // The width and height come from AppConfig's stored values, not from the current display
        // metrics.
        params.put("width_px", String.valueOf(AppConfig.screenWidth));
        params.put("height_px", String.valueOf(AppConfig.screenHeight));
        ApiResponse response = application.getApiClient().request("aps.regDevice", params);
        // The flag is written only when the request succeeds and its data has retcode "0". Any
        // other outcome leaves the preference unchanged.
        if (response.isSuccess() && "0".equals(response.getData().getString("retcode"))) {
            Prefs.putBoolean("send_device_info", false);
        }
    }
}
