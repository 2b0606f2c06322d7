/*
 * Ends a running countdown. If the screen is on and tracking with usage access is enabled, it then
 * offers the mode dialog when overlays cannot be drawn, or starts ClockFloatingService when they
 * can. A finishing launcher is left alone.
 */
package com.evmeria.android.ihome;

import android.content.Intent;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.service.ClockFloatingService;

// 隐藏倒计时视图，并按需显示模式选择对话框或时钟悬浮窗
final class ShowClockRunnable implements Runnable {
    final ChildLauncher launcher;

    ShowClockRunnable(ChildLauncher activity) {
        super();
        this.launcher = activity;
    }

    @Override
    public final void run() {
        if (!launcher.isFinishing()) {
            if (!HomeUtils.isScreenOn2(launcher)) {
                // With the screen off the countdown flag is only cleared; neither the dialog nor
                // the clock starts.
                ChildLauncher.clearCountingDown(launcher);
            } else if (launcher.countingDown) {
                // The flag is cleared before anything is shown, so a second run of this task takes
                // neither branch unless countingDown was set again.
                ChildLauncher.clearCountingDown(launcher);
                if (SettingsHolder.trackingEnabled && AppUtils.hasUsageAccess(launcher)) {
                    // A false canDrawOverlays() shows the mode dialog; a true one starts the
                    // floating clock service.
                    if (!AppUtils.canDrawOverlays()) {
                        ModeChoiceDialog dialog = new ModeChoiceDialog(launcher, 1, 2);
                        dialog.show();
                    } else {
                        Intent clockIntent = new Intent(MyApplication.getInstance(), ClockFloatingService.class);
                        clockIntent.putExtra("clock", true);
                        // The service receives the current user id as kidId, along with clock set
                        // to true.
                        clockIntent.putExtra("kidId", MyApplication.getInstance().userId);
                        clockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launcher.startService(clockIntent);
                    }
                }
            }
        }
    }
}
