/*
 * Static helpers that read the screen size class, pixel dimensions and density from a Context's
 * resources. The class also holds a process-wide flag for the large-screen hint.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceSizeUtil {
    /** The large-screen hint is shown once per process. */
    public static boolean largeScreenHintPending = true;

    /** One of Configuration.SCREENLAYOUT_SIZE_SMALL, _NORMAL, _LARGE, _XLARGE. */
    public static int getSizeType(Context context) {
        // Masking screenLayout keeps only the size bits and drops the other layout bits that share
        // the same int.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static int getWidth(Context context) {
        // Display metrics follow the current configuration, so width and height swap when the
        // device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
