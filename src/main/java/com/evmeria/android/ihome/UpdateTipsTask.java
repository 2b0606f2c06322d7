/*
 * Each run calls handlePendingDialogs on the held ConfigAppActivity; the runnable holds nothing
 * else, so it can be posted repeatedly.
 */
package com.evmeria.android.ihome;

// 有推送消息或新版本时弹出提示
final class UpdateTipsTask implements Runnable {
    final ConfigAppActivity activity;

    UpdateTipsTask(ConfigAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handlePendingDialogs();
    }
}
