/*
 * Each run calls AppWallActivity.blinkRemindText for the held activity; whoever posts it sets how
 * often it fires.
 */
package com.evmeria.android.ihome;

// 最后一分钟：剩余时间标签闪烁
final class TickRunnable implements Runnable {
    final AppWallActivity activity;

    TickRunnable(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppWallActivity.blinkRemindText(activity);
    }
}
