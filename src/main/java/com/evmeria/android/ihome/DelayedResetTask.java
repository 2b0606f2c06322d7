/*
 * A Runnable that, when run, sets the application-wide homeSwitchPending flag back to false, so
 * code reading that flag no longer sees a home switch in progress.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

// 离开设置默认桌面界面一会儿后清除“正在切换桌面”标记
final class DelayedResetTask implements Runnable {
    final ConfigDefaultHome activity;

    DelayedResetTask(ConfigDefaultHome activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyApplication.getInstance().homeSwitchPending = false;
    }
}
