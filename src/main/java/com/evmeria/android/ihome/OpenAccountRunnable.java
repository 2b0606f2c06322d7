/*
 * Starts AccountActivity from WelcomeActivity; being a Runnable, it can be posted to a handler so
 * the switch happens later on that handler's thread.
 */
package com.evmeria.android.ihome;

import android.content.Intent;

final class OpenAccountRunnable implements Runnable {

    /** The activity. */
    final WelcomeActivity activity;

    /**
     * Instantiates a new open account runnable.
     *
     * @param activity
     */
    OpenAccountRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivity(intent);
    }
}
