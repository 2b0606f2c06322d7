/*
 * Runs when the countdown ends: it clears the activity's countdown-started state first and then
 * shows AppWallActivity's panels.
 */
package com.evmeria.android.ihome;

// 时间到：盖上超时面板
final class FinishRunnable implements Runnable {
    final AppWallActivity activity;

    FinishRunnable(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppWallActivity.clearCountdownStarted(activity);
        AppWallActivity.showPanels(activity);
    }
}
