// Stand-in for the Umeng analytics SDK, which can't be had here: it takes the calls that the app makes and
// keeps the events in memory instead of reporting them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<String>();

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(eventId + ":" + map);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
