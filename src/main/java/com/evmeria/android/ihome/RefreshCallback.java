/*
 * Marks the wall as resumed first, then resumes the waiting downloads.
 */
package com.evmeria.android.ihome;

// 页面加载完成后恢复等待中的下载
final class RefreshCallback implements Runnable {
    final AppWallActivity activity;

    RefreshCallback(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppWallActivity.markResumed(activity);
        AppWallActivity.resumeDownloads(activity);
    }
}
