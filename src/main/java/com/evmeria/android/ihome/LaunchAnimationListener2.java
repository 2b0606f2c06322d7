/*
 * When the animation ends, calls goneRightAndLeftYunView and StatsManager.restoreMusicVolume. It
 * then posts a DelayedStartRunnable on the launcher's handler 500 ms later, and that runnable
 * reaches the launcher again through this listener's field.
 */
package com.evmeria.android.ihome;

import android.view.animation.Animation;

final class LaunchAnimationListener2 implements Animation.AnimationListener {
	final ChildLauncher launcher;
	LaunchAnimationListener2(ChildLauncher launcher) {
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
		ChildLauncher.goneRightAndLeftYunView(launcher);
		StatsManager.restoreMusicVolume();
		launcher.handler.postDelayed(new DelayedStartRunnable(this), 500);
       
	}
}
