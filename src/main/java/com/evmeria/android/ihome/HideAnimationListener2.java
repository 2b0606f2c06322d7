/*
 * When the animation ends, sets menuPanel to INVISIBLE, which keeps its layout space, and then
 * calls ChildLauncher.enableMenuToggle. The start and repeat callbacks do nothing.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener2 implements Animation.AnimationListener {
	final ChildLauncher launcher;
	HideAnimationListener2(ChildLauncher launcher) {
		this.launcher = launcher;
	}
	@Override
	public final void onAnimationStart(Animation animation) {
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
        launcher.menuPanel.setVisibility(View.INVISIBLE);
        ChildLauncher.enableMenuToggle(launcher);
	}
}
