/*
 * Static wrapper over one SharedPreferences file, set once by init and shared by all callers. Each
 * put writes synchronously with commit, so the value is on disk when the call returns. The typed
 * getters take the caller's default, except getBoolean(key), which defaults to false.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, in the "ihome_config" file. init must run before any other call.
 */
public final class Prefs {
    /**
     * This is null until init runs, so any getter or setter called earlier throws
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("ihome_config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // commit blocks on the disk write, so calls made from the UI thread wait for it.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * Stores an int despite the general name, so read it back as an int.
     */
    public static void putValue(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public static void setInGuide(boolean inGuide) {
        putBoolean("is_in_guide", inGuide);
    }

    public static void setInitialized(boolean initialized) {
        putBoolean("is_initialized", initialized);
    }

    /** Whether the kid desk still shows its first-use tips. */
    public static boolean isShowTips() {
        // Defaults to true, unlike getBoolean(key), so the tips show until setShowTips(false) is
        // stored.
        return prefs.getBoolean("is_show_tips", true);
    }

    public static void setShowTips(boolean show) {
        putBoolean("is_show_tips", show);
    }
}
