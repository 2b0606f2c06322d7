/*
 * Converts a TimeParts total in seconds to milliseconds; the 1000L makes the product a long, so a
 * large total does not overflow int.
 */
package com.evmeria.android.ihome;

/**
 * The length of a countdown the wall starts.
 */
public final class CountdownDuration {

    private final TimeParts parts;

    public CountdownDuration(TimeParts parts) {
        this.parts = parts;
    }

    public final long getMillis() {
        return parts.getTotalSeconds() * 1000L;
    }
}
