/*
 * Hides AppWallActivity's timeout panels once their slide-out animation ends, then restores the
 * music volume through StatsManager.
 */
package com.evmeria.android.ihome;

import android.view.animation.Animation;

// 超时面板滑出结束后隐藏面板并恢复音乐音量
final class HidePanelsAnimationListener implements Animation.AnimationListener {
    final AppWallActivity activity;

    HidePanelsAnimationListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hiding only in onAnimationEnd, not onAnimationStart, keeps the panels on screen while
        // they slide.
        AppWallActivity.hidePanelViews(activity);
        StatsManager.restoreMusicVolume();
    }
}
