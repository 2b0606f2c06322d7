/*
 * Builds the kid-profile parameters from SetBabyInfoActivity1's fields and sends them as
 * aps.setDeviceKidInfo with no callback.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

import java.text.SimpleDateFormat;
import java.util.TreeMap;

/**
 * Reports the saved kid profile to the server; the reply is not used.
 */
final class UploadRunnable implements Runnable {
    final SetBabyInfoActivity1 activity;

    UploadRunnable(SetBabyInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // TreeMap iterates its keys in sorted order.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("kid_nickname", activity.nickname);
        // Gender is sent as a code: 女 gives 2, and anything else, null included, gives 1.
        params.put("kid_gender", "女".equals(activity.sex) ? "2" : "1");
        // The birthday is written as a four-digit year, then a two-digit month and day joined by
        // hyphens. A new formatter is made per run, so no SimpleDateFormat is shared between
        // threads.
        params.put("kid_birthday", new SimpleDateFormat("yyyy-MM-dd").format(activity.birthday));
        MyApplication.getInstance().getApiClient().request("aps.setDeviceKidInfo", params, null);
    }
}
