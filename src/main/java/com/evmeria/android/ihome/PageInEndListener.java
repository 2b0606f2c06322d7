/*
 * Makes the content frame visible once the page-in animation ends, and ignores start and repeat
 * events.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

final class PageInEndListener implements Animation.AnimationListener {
    final AppWallActivity activity;

    PageInEndListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Because visibility is set only at the end, the frame's state does not change while the
        // animation runs.
        activity.contentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
