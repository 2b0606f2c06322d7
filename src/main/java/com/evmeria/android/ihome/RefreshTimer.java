/*
 * Calls onRefreshTick on each tick for the given total time, and needs no action at the end.
 */
package com.evmeria.android.ihome;

import android.os.CountDownTimer;

// 倒计时标签刷新定时器，每 500ms 触发一次
final class RefreshTimer extends CountDownTimer {
    final AppWallActivity activity;

    RefreshTimer(AppWallActivity activity, long ms) {
        // The interval is fixed at 500 ms, and ms is the length of the whole run.
        super(ms, 500L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        AppWallActivity.onRefreshTick(activity);
    }

    @Override
    public final void onFinish() {
    }
}
