/*
 * Rebuilds AppWallActivity's pages for its currentState before starting loading, so loading works
 * on the new pages.
 */
package com.evmeria.android.ihome;

// 家长配置应用墙返回后重建页面
final class ConfigReturnRunnable implements Runnable {
    final AppWallActivity activity;

    ConfigReturnRunnable(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setupPages(activity.currentState);
        activity.startLoading();
    }
}
