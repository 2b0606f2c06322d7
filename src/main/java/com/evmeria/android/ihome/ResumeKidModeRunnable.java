/*
 * Decides how kid mode continues. If tracking is off or the launcher is finishing, tracking is
 * turned off and the countdown is stopped. Otherwise, on the first pass with the screen on,
 * ChildLauncher is restarted when usage access is granted and the user session is cleared when it
 * is not. In every other case the launcher animates in and stops its countdown.
 */
package com.evmeria.android.ihome;

import android.content.Intent;

import com.evmeria.android.ihome.core.MyApplication;

// 恢复儿童模式运行
final class ResumeKidModeRunnable implements Runnable {
    final ChildLauncher launcher;

    ResumeKidModeRunnable(ChildLauncher activity) {
        super();
        this.launcher = activity;
    }

    @Override
    public final void run() {
        if (!SettingsHolder.trackingEnabled || launcher.isFinishing()) {
            // Forced off in both cases, so a finishing launcher also turns tracking off.
            SettingsHolder.trackingEnabled = false;
            ChildLauncher.stopCountdownAndExit(launcher);
        } else if (launcher.firstAnimIn && HomeUtils.isScreenOn2(launcher)) {
            if (AppUtils.hasUsageAccess(launcher)) {
                Intent intent = new Intent(launcher, ChildLauncher.class);
                // Required because startActivity is called on the Application context, which is
                // not an activity and has no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcher.getApplication().startActivity(intent);
                // Clearing firstAnimIn makes the next run of this take the animIn branch instead
                // of restarting the activity again.
                ChildLauncher.disableFirstAnimIn(launcher);
            } else {
                MyApplication.getInstance().clearUserSession();
            }
        } else {
            // animIn runs before stopCountdownAndExit.
            ChildLauncher.animIn(launcher);
            ChildLauncher.stopCountdownAndExit(launcher);
        }
    }
}
