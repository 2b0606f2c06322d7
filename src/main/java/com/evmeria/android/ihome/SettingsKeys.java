/*
 * Holds constants only, and the key should be read together with its default.
 */
package com.evmeria.android.ihome;

/**
 * Keys of the default shared preferences read by the kid's screens.
 */
public final class SettingsKeys {
    /** Whether the kid's desk keeps the screen on. */
    public static final String KEEP_DISPLAY_ON = "keep_display_on";
    public static final boolean KEEP_DISPLAY_ON_DEFAULT = true;
}
