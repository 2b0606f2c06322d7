/*
 * When the time-out panel finishes sliding in, this shows the button panel by making the parent of
 * the inner nav button visible.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

// 超时面板滑入结束后显示按钮面板
final class ShowPanelsAnimationListener implements Animation.AnimationListener {
    final AppWallActivity activity;

    ShowPanelsAnimationListener(AppWallActivity activity) {
        this.activity = activity;
    }

    /**
     * Start and repeat events are ignored, and only the end matters.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ((View) activity.findViewById(R.id.overlay_nav_innerbtn).getParent()).setVisibility(View.VISIBLE);
    }
}
