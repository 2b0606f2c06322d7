/*
 * Each run calls refreshKidCards on the held ConfigAppActivity; the runnable holds nothing else,
 * so it can be posted repeatedly.
 */
package com.evmeria.android.ihome;

// 宝贝资料变化后刷新宝贝卡片
final class UpdateKidInfoTask implements Runnable {
    final ConfigAppActivity activity;

    UpdateKidInfoTask(ConfigAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshKidCards();
    }
}
