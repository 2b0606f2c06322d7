/*
 * A thread that counts the kid's "cus" apps off the UI thread, then returns to it with
 * runOnUiThread, because the dialog and the announcement touch views.
 */
package com.evmeria.android.ihome;

/**
 * Runs after the wall's countdown is set up: with no apps on the wall it asks the parent to add
 * some, otherwise it announces the remaining time.
 */
final class CountdownStarter extends Thread {
    final AppWallActivity activity;

    CountdownStarter(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int count = DownloadManager.getInstance().getAppCount("cus", activity.kidId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (count == 0) {
                    AppWallActivity.showConfirmDialog(activity);
                } else if (activity.remindEnabled) {
                    AppWallActivity.sayRemainingTime(activity, true);
                }
            }
        });
    }
}
