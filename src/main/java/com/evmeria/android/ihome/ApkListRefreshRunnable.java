/*
 * Reloads only the local package list and posts it as the first list, or posts the empty signal
 * when it is null or has no rows; the download list and menuShown are left as they were.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import java.util.ArrayList;

final class ApkListRefreshRunnable implements Runnable {
    final ManageApkActivity activity;

    ApkListRefreshRunnable(ManageApkActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        ArrayList<SparseArray<Object>> data = DownloadUtils.getLocalApks();
        if (data == null || data.size() <= 0) {
            this.activity.apkListHandler.sendFirstListEmpty();
        } else {
            this.activity.apkListHandler.sendFirstListReady(data);
        }
    }
}
