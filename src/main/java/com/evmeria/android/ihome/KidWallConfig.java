/*
 * Static, process-wide settings and drag state for the app wall, read and written directly by the
 * wall's activities, grids and listeners. init fills in the screen-dependent values and resets
 * paging.
 */
package com.evmeria.android.ihome;

import android.content.Context;

/**
 * State shared by the app wall screens and their drag views.
 */
public final class KidWallConfig {
    /**
     * Pixels per dp; 0 until init runs.
     */
    public static float density;
    /**
     * The defaults hold until init runs.
     */
    public static int numColumns = 4;
    public static int rowCount;
    public static int pageCount = 4;
    public static int mode;
    /** The page DragScrollLayout shows. */
    public static int currentPage;
    /** The grid position of the item being dragged. */
    public static int selectedIndex;
    /** Set while a page change asked for by a drag is running; the page listener clears it. */
    public static boolean busy;
    public static boolean dragActive;
    public static boolean editMode;
    public static boolean yunVisible;

    /**
     * Only the fields set here are reset. mode, rowCount, selectedIndex and the drag, edit and
     * visibility flags keep their earlier values.
     */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        // Large screens get 5 columns and all others get 4.
        numColumns = HomeUtils.isLargeScreen(context) ? 5 : 4;
        pageCount = 4;
        currentPage = 0;
        busy = false;
    }
}
