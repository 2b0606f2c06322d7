/*
 * Passes the activity and its current countdown dialog to dismissAndContinue.
 */
package com.evmeria.android.ihome;

// 暂停对话框：继续计时
final class ResumeRunnable implements Runnable {
    final AppWallActivity activity;

    ResumeRunnable(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppWallActivity.dismissAndContinue(activity, activity.countdownDialog);
    }
}
