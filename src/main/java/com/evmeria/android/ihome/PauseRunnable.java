/*
 * Closes the countdown dialog only if it exists and is showing, leaving the paused state
 * untouched.
 */
package com.evmeria.android.ihome;

// 暂停对话框：保持暂停并关闭对话框
final class PauseRunnable implements Runnable {
    final AppWallActivity activity;

    PauseRunnable(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.countdownDialog != null && activity.countdownDialog.isShowing()) {
            activity.countdownDialog.dismiss();
        }
    }
}
