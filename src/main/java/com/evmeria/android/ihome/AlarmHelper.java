/*
 * Clears the snooze state kept on MyApplication: the timer is cancelled and set to null, and the
 * minute count goes back to zero.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * The reminder's snooze state: the minute timer that counts the snooze down.
 */
public final class AlarmHelper {

    /**
     * Ends a running snooze countdown.
     */
    public static void reset() {
        MyApplication app = MyApplication.getInstance();
        if (app.remindTimer != null) {
            app.remindTimer.cancel();
            app.remindTimer = null;
        }
        app.remindMinutes = 0;
    }
}
