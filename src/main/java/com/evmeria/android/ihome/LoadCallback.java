/*
 * Runnable that calls ConfigAppActivity.updateBadge once the new-message count is known.
 */
package com.evmeria.android.ihome;

// 新留言数查询完成后刷新角标
final class LoadCallback implements Runnable {
    final ConfigAppActivity activity;

    LoadCallback(ConfigAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateBadge();
    }
}
