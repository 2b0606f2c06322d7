/*
 * Stops the step-two banner: close() reads the banner image's current drawable and calls stop only
 * when it is an AnimationDrawable, leaving any other drawable alone.
 */
package com.evmeria.android.ihome;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Step two (the result) plays the banner animation; close() stops it.
 */
final class StepTwoHelper {
    final SetFirstBabyInfoActivity activity;

    StepTwoHelper(SetFirstBabyInfoActivity activity) {
        this.activity = activity;
    }

    final void close() {
        Drawable banner = activity.bannerImage.getDrawable();
        if (banner instanceof AnimationDrawable) {
            ((AnimationDrawable) banner).stop();
        }
    }
}
