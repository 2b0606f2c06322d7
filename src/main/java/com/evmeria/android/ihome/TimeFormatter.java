/*
 * Builds a TimeParts from hours and minutes, with the seconds always zero.
 */
package com.evmeria.android.ihome;

public final class TimeFormatter {

    public static TimeParts toDuration(int hours, int minutes) {
        return TimeParts.of(hours, minutes, 0);
    }
}
