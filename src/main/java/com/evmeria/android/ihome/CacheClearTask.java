/*
 * Deletes every file directly inside the cache directory while adding their sizes to the
 * activity's progressCount, then posts CacheSizeDisplayTask to handler5 so the label is updated on
 * that handler's thread.
 */
package com.evmeria.android.ihome;

import java.io.File;

final class CacheClearTask implements Runnable {

    /** The activity. */
    final MicSettingActivity activity;

    /**
     * Instantiates a new cache clear task.
     *
     * @param activity
     */
    CacheClearTask(MicSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        File tempFile = new File(AppConfig.cachePath);
        if (tempFile.exists() && tempFile.isDirectory()) {
            for (File f : tempFile.listFiles()) {
                // Sizes are read before deletion, and a file that fails to delete is still
                // counted.
                activity.progressCount += f.length();
                f.delete();
            }
        }
        activity.handler5.post(new CacheSizeDisplayTask(this));
    }
}
