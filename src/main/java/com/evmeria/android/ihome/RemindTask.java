/*
 * Decrements the shared minute counter on each run and calls AlarmHelper.reset once the counter
 * reaches zero or below.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.TimerTask;

/**
 * Runs once a minute during a snooze and counts MyApplication.remindMinutes down.
 */
final class RemindTask extends TimerTask {
    final AlarmHelper alarmHelper;

    RemindTask(AlarmHelper alarmHelper) {
        this.alarmHelper = alarmHelper;
    }

    @Override
    public final void run() {
        MyApplication app = MyApplication.getInstance();
        app.remindMinutes--;
        // With remindMinutes at 2, the second run leaves 0 and triggers the reset.
        if (app.remindMinutes <= 0) {
            AlarmHelper.reset();
        }
    }
}
