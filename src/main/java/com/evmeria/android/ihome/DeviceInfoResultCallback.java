/*
 * Handles the reply to the device-info request made from WelcomeActivity: only a successful
 * response whose retcode is exactly the string 0 clears the send_device_info preference, and any
 * other outcome leaves it as it was.
 */
package com.evmeria.android.ihome;

final class DeviceInfoResultCallback extends ApiCallback {

    /** The activity. */
    final WelcomeActivity activity;

    /**
     * Instantiates a new device info result callback.
     *
     * @param activity
     */
    DeviceInfoResultCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        if (response.isSuccess()) {
            if (response.getData().containsKey("retcode")
                    && "0".equals(response.getData().getString("retcode"))) {
                Prefs.putBoolean("send_device_info", false);
            }
        }
    }
}
