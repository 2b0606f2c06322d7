/*
 * Decides whether an already downloaded update APK should trigger the upgrade check, by comparing
 * the APK file's version with the prd_version saved in the ihome_product preferences, which
 * ProductUpgradeCallback writes.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

final class CheckProductUpgradeTask implements Runnable {

    /** The activity. */
    final ParentsConfigActivity activity;

    /**
     * Instantiates a new check product upgrade task.
     *
     * @param activity
     */
    CheckProductUpgradeTask(ParentsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SharedPreferences sp = activity.getSharedPreferences("ihome_product", Context.MODE_PRIVATE);
        // The fixed string is the fallback when no version has been saved yet.
        String lastestVersion = sp.getString("prd_version", "1.9.0706010");
        if (AppConfig.updateDownloaded) {
            if (new File(AppConfig.apkFilePath).exists()) {
                try {
                    // A result of 0 or more, meaning the downloaded APK is at least the saved
                    // version, runs checkUpgrade; any exception while reading the APK ends the
                    // task after printing it.
                    if (HomeUtils.compareVersionNames(AppUtils.getApkInfo(activity, AppConfig.apkFilePath).versionName, lastestVersion) >= 0) {
                        HomeUtils.checkUpgrade(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
