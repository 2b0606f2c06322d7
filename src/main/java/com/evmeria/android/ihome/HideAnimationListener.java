/*
 * Animation listener that hides the ChildLauncher's contentFrame once the animation ends, using
 * INVISIBLE so the frame keeps its layout space; start and repeat events do nothing.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

    final ChildLauncher launcher;

    HideAnimationListener(ChildLauncher childlauncher) {
        launcher = childlauncher;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        launcher.contentFrame.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
