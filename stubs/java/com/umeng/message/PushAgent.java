// Stand-in for the Umeng push SDK, which can't be had here: no push server is reached; it keeps whether push
// is enabled, its quiet hours and the click handler, so that the app's settings can be seen to reach it.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public boolean enabled;
    public boolean debugMode;
    public int[] noDisturbMode;
    public NotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        noDisturbMode = new int[] {startHour, startMinute, endHour, endMinute};
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void setNotificationClickHandler(NotificationClickHandler handler) {
        clickHandler = handler;
    }
}
