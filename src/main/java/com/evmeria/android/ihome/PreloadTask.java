/*
 * A thread whose only work is posting RefreshLabelTask to the activity's handler, so the label
 * update runs on that handler's thread.
 */
package com.evmeria.android.ihome;

// 界面建好后先摆放一次时间标签
final class PreloadTask extends Thread {
    final ConfigFCMActivity activity;

    PreloadTask(ConfigFCMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.post(new RefreshLabelTask(activity));
    }
}
