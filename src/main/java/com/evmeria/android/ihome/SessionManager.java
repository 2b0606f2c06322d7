/*
 * One lazily created shared instance holds the time of the last allowed click.
 */
package com.evmeria.android.ihome;

import android.os.SystemClock;

/**
 * Guards click handlers against double taps: a click is allowed once enough time has passed since
 * the last allowed one.
 */
public final class SessionManager {
    private static SessionManager instance;
    /**
     * Zero means no click has been allowed yet, so the first call always passes.
     */
    private long lastAllowed = 0;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** At least one second since the last allowed click. */
    public final boolean isClickAllowed() {
        return isClickAllowed(1000L);
    }

    public final synchronized boolean isClickAllowed(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move the window. With the 1000 ms default, a click allowed at
        // 5000 ms makes one at 5600 fail and one at 6000 pass. elapsedRealtime is used so changes
        // to the wall clock do not matter.
        if (lastAllowed != 0 && now - lastAllowed < intervalMillis) {
            return false;
        }
        lastAllowed = now;
        return true;
    }
}
