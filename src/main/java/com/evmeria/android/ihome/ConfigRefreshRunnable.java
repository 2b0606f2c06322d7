/*
 * Runnable that calls the static ConfigAppWallActivity.reloadPages with the held activity, so the
 * reload can be posted or delayed like any task.
 */
package com.evmeria.android.ihome;

// 刷新配置应用页
final class ConfigRefreshRunnable implements Runnable {
    final ConfigAppWallActivity activity;

    ConfigRefreshRunnable(ConfigAppWallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        ConfigAppWallActivity.reloadPages(activity);
    }
}
