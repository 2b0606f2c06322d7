/*
 * Deletes each entry directly under the configured cache directory and adds each entry's length to
 * the activity's byte counter. It then schedules the result report two seconds later on handler5,
 * even when the directory did not exist.
 */
package com.evmeria.android.ihome;

import java.io.File;

final class CacheClearRunnable implements Runnable {
    final MicSettingActivity activity;

    CacheClearRunnable(MicSettingActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        File cacheDir = new File(AppConfig.cachePath);
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            for (File file : cacheDir.listFiles()) {
                // The size is added before deletion, so the total counts a file even when delete
                // returns false.
                activity.progressCount += file.length();
                file.delete();
            }
        }
        this.activity.handler5.postDelayed(new CacheClearResultRunnable(this), 2000);
    }
}
