/*
 * Hides its view with GONE when the animation ends, so the view stops taking layout space, and
 * then clears the animation; start and repeat events are ignored.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

// 隐藏视图动画监听器
final class HideViewAnimationListener implements Animation.AnimationListener {
    final ChildLauncher launcher;
    final View view;

    HideViewAnimationListener(ChildLauncher activity, View view) {
        super();
        this.launcher = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
