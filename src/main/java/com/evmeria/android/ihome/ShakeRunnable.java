/*
 * Runs one shake cycle. It clears earlier animations on both views, moves the photo down 20 pixels
 * and back, and scales the avatar to double size around its centre and back. Each animation lasts
 * 500 ms and repeats 3 times in reverse, so a cycle has four legs and takes 2000 ms. Only the
 * translation has a listener, so it alone drives the next cycle.
 */
package com.evmeria.android.ihome;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

final class ShakeRunnable implements Runnable {
	final KidDeskAdapter adapter;
	final ImageView photoView;
	final ImageView avatarView;

	ShakeRunnable(KidDeskAdapter kidDeskAdapter,
			ImageView photo, ImageView avatar) {
		adapter = kidDeskAdapter;
		photoView = photo;
		avatarView = avatar;
	}

	public final void run() {
		photoView.clearAnimation();
		avatarView.clearAnimation();
		// x stays at 0 while y goes from 0 to 20 pixels.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F,
				0.0F, 20.0F);
		translateAnimation.setDuration(500L);
		translateAnimation
				.setInterpolator(new AccelerateDecelerateInterpolator());
		// Three reversed repeats make four legs (down, up, down, up), so the photo ends where it
		// began.
		translateAnimation.setRepeatCount(3);
		translateAnimation.setRepeatMode(Animation.REVERSE);
		translateAnimation.start();
		translateAnimation
				.setAnimationListener(new ShakeAnimationListener(adapter, photoView,
						avatarView));
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(500L);
		scaleAnimation
				.setInterpolator(new AccelerateDecelerateInterpolator());
		scaleAnimation.setRepeatCount(3);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		photoView.startAnimation(translateAnimation);
		avatarView.startAnimation(scaleAnimation);
	}
}
