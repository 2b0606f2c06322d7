/*
 * Produces the device identifier. When there is no system id, it falls back to a generated value
 * that the ihome_config preferences keep across launches.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public final class ChannelUtil {

    /**
     * The device id sent to the server: ANDROID_ID, or else a random id kept in the preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty on some devices, and that is when the fallback is used.
        if (StringUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("ihome_config", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                // A UUID without dashes is 32 hex characters; commit writes it synchronously, so
                // later calls read the same id.
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).commit();
            }
        }
        return id;
    }
}
