/*
 * Links kid creation on SetFirstBabyInfoActivity to navigation: start shows the loading state, and
 * onKidCreated runs a timed loading and schedules this object's run. run then replaces the screen
 * with AccountActivity.
 */
package com.evmeria.android.ihome;

import android.content.Intent;

/**
 * Runs the loading animation while the form is filled in; once the kid exists it plays the step
 * animation for 2.5 s and then opens the kid picker.
 */
final class BabyInfoCallbackImpl implements BabyInfoCallback, Runnable {
    final SetFirstBabyInfoActivity activity;

    BabyInfoCallbackImpl(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void start() {
        activity.startLoading();
    }

    @Override
    public final void onKidCreated(String kidId) {
        activity.startTimedLoading(25);
        // Posting on a view runs this object on the UI thread 2500 ms later.
        activity.stepImage.postDelayed(this, 2500);
    }

    @Override
    public final void run() {
        // The delayed run can fire after the user has left, so a finishing activity is not
        // navigated from.
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity, AccountActivity.class));
            activity.finish();
        }
    }
}
