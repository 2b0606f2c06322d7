/*
 * Each run asks the held ParentsCenterActivity to show its pending push message. It keeps no state
 * of its own.
 */
package com.evmeria.android.ihome;

// 有推送消息时显示
final class TipsUpdater implements Runnable {
    final ParentsCenterActivity activity;

    TipsUpdater(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showPendingMessage();
    }
}
