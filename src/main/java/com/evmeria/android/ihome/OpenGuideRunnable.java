/*
 * Starts GuideActivity from WelcomeActivity; being a Runnable, it can be posted to a handler so
 * the switch happens later on that handler's thread.
 */
package com.evmeria.android.ihome;

import android.content.Intent;

final class OpenGuideRunnable implements Runnable {

    /** The activity. */
    final WelcomeActivity activity;

    /**
     * Instantiates a new open guide runnable.
     *
     * @param activity
     */
    OpenGuideRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
    }
}
