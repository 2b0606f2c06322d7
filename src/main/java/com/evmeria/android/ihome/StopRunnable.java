/*
 * Closes AppWallActivity's countdown dialog if it is showing, then stops the active countdown
 * through the activity's static helper.
 */
package com.evmeria.android.ihome;

// 暂停对话框：停止计时
final class StopRunnable implements Runnable {
    final AppWallActivity activity;

    StopRunnable(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The null check lets this run before the dialog was ever created.
        if (activity.countdownDialog != null && activity.countdownDialog.isShowing()) {
            activity.countdownDialog.dismiss();
        }
        AppWallActivity.stopActiveCountdown(activity);
    }
}
