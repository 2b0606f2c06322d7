/*
 * When the animation ends, makes the parent of the default_launcher view visible; this is the same
 * container that DefaultLauncherClickListener hides. The start and repeat callbacks do nothing.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener2 implements Animation.AnimationListener {
	final ChildLauncher launcher;
	ShowAnimationListener2(ChildLauncher launcher) {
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
		((View) launcher.findViewById(R.id.default_launcher).getParent()).setVisibility(View.VISIBLE);
	}
}
