/*
 * Closes the countdown dialog if it is showing, then leaves the app wall for the account screen.
 */
package com.evmeria.android.ihome;

// 暂停对话框：退出到选择宝贝界面
final class ExitRunnable implements Runnable {
    final AppWallActivity activity;

    ExitRunnable(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The null check covers the case where no countdown dialog was ever created.
        if (activity.countdownDialog != null && activity.countdownDialog.isShowing()) {
            activity.countdownDialog.dismiss();
        }
        AppWallActivity.exitToAccount(activity);
    }
}
