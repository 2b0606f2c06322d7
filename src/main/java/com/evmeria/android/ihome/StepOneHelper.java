/*
 * Stops the step-one loading animation by removing every pending post of the activity's loader
 * runnable from the step image's queue.
 */
package com.evmeria.android.ihome;

/**
 * Step one (the form) runs the loading animation on the step image; close() stops it.
 */
final class StepOneHelper {
    final SetFirstBabyInfoActivity activity;

    StepOneHelper(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    final void close() {
        activity.stepImage.removeCallbacks(activity.loader);
    }
}
