/*
 * Mirror of HideAnimationListener: sets the ChildLauncher's contentFrame to VISIBLE when the
 * animation ends, and ignores animation start and repeat events.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
    final ChildLauncher launcher;

    ShowAnimationListener(ChildLauncher childlauncher) {
        launcher = childlauncher;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        launcher.contentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
