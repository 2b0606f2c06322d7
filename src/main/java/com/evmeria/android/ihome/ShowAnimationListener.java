package com.evmeria.android.ihome;

import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
    final ChildLauncher launcher;

    ShowAnimationListener(ChildLauncher childlauncher) {
        launcher = childlauncher;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        launcher.contentFrame.setVisibility(0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
