/*
 * The Runnable form of updateTimeLabel, so the update can be posted to run after layout.
 */
package com.evmeria.android.ihome;

// 布局完成后摆放时间标签
final class RefreshLabelTask implements Runnable {
    final ConfigFCMActivity activity;

    RefreshLabelTask(ConfigFCMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ConfigFCMActivity.updateTimeLabel(activity);
    }
}
