/*
 * A snapshot of the display metrics. After a rotation the values are stale until of is called
 * again.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and its density, read when of is called.
 */
public final class ScreenSize {
    public int width;
    public int height;
    public float density;

    public static ScreenSize of(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenSize size = new ScreenSize();
        // The pixel sizes reflect the orientation at the moment of the call.
        size.width = metrics.widthPixels;
        size.height = metrics.heightPixels;
        size.density = metrics.density;
        return size;
    }
}
