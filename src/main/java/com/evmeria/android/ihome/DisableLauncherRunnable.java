/*
 * Resets the ChildLauncher component to its manifest-declared enabled state, then finishes the
 * launcher activity.
 */
package com.evmeria.android.ihome;

import android.content.ComponentName;
import android.content.pm.PackageManager;

// 将儿童启动器组件恢复为默认启用状态并关闭界面
final class DisableLauncherRunnable implements Runnable {
    final ChildLauncher launcher;

    DisableLauncherRunnable(ChildLauncher activity) {
        super();
        this.launcher = activity;
    }

    @Override
    public final void run() {
        ComponentName componentName = new ComponentName("com.evmeria.android.ihome", "com.evmeria.android.ihome.ChildLauncher");
        // DEFAULT drops any earlier explicit enable or disable; DONT_KILL_APP keeps the process
        // alive so the finish() call that follows still runs.
        launcher.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        launcher.finish();
    }
}
