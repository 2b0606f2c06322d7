/*
 * Brings the home screen to the front by sending an ACTION_MAIN intent in the HOME category
 * through the stored context.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ihome.receiver.HomeWatcherReceiver;

/**
 * Posted by HomeWatcherReceiver after the recent apps or assist screen opened: starts HOME again,
 * so the kid lands back on the desk.
 */
public final class HomeLauncher implements Runnable {
    final HomeWatcherReceiver receiver;
    final Context context;

    public HomeLauncher(HomeWatcherReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is
        // not an Activity. RESET_TASK_IF_NEEDED lets the system reset the home task when that is
        // needed.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(homeIntent);
    }
}
