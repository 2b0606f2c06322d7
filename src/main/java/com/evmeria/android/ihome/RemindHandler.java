/*
 * Created without a Looper argument, so it binds to the looper of the thread that creates it.
 */
package com.evmeria.android.ihome;

import android.os.Handler;

// 提醒时长界面的主线程 Handler
final class RemindHandler extends Handler {
    final ConfigFCMActivity activity;

    RemindHandler(ConfigFCMActivity activity) {
        this.activity = activity;
    }
}
