/*
 * Animation listener that makes the launcher's menuPanel visible when the animation ends and then
 * calls ChildLauncher.enableMenuToggle with the launcher, so that call always follows the panel
 * becoming visible.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
    final ChildLauncher launcher;

    PanelAnimationListener(ChildLauncher childlauncher) {
        launcher = childlauncher;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        launcher.menuPanel.setVisibility(View.VISIBLE);
        ChildLauncher.enableMenuToggle(launcher);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
