/*
 * Sends the ihome.preload request with no parameters through the app's API client.
 * ProductUpgradeCallback, bound to the MicSettingActivity, handles the answer, so run only starts
 * the request.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * Asks the server for the newest version of the app; the answer offers the upgrade or says the
 * app is up to date.
 */
final class UpdateCheckTask implements Runnable {
    final MicSettingActivity activity;

    UpdateCheckTask(MicSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyApplication.getInstance().getApiClient().request("ihome.preload", null, new ProductUpgradeCallback(activity));
    }
}
