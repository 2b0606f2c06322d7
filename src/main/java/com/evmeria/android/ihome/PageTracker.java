/*
 * A no-op hook that records nothing and has no side effects, so callers may invoke it freely.
 */
package com.evmeria.android.ihome;

import android.app.Activity;

/**
 * Page-view hook of the market screens. Their page views already reach the analytics through
 * Stats.onResume in BaseActivity, so there is nothing more to record.
 */
public final class PageTracker {

    public static void track(Activity activity) {
    }
}
