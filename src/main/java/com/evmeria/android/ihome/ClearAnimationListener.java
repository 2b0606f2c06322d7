/*
 * Animation listener that only clears the animation from its view when the animation ends, leaving
 * visibility unchanged, unlike HideViewAnimationListener; start and repeat events do nothing.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

// 清除动画监听器
final class ClearAnimationListener implements Animation.AnimationListener {
    final ChildLauncher launcher;
    final View view;

    ClearAnimationListener(ChildLauncher activity, View view) {
        super();
        this.launcher = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
