/*
 * Clears the user session, logs a click_cfg_square event, then opens the app-share page in
 * WebActivity from the AccountActivity with a slide transition.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

final class OpenSquareRunnable implements Runnable {
    final AccountActivity activity;

    OpenSquareRunnable(AccountActivity accountactivity) {
        activity = accountactivity;
    }

    @Override
    public final void run() {
        MyApplication.getInstance().clearUserSession();
        Stats.trackEvent(activity, "click_cfg_square");
        WebActivity.start(activity, activity.getResources().getString(
                R.string.str_appshare_module), "http://m.portal.example/?hidden=2&caller=3008");
        // This must come right after the activity is started so the transition applies to that
        // launch.
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
