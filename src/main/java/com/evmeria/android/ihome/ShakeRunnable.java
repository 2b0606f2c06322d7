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
		Object translateAnimation = new TranslateAnimation(0.0F, 0.0F,
				0.0F, 20.0F);
		((TranslateAnimation) translateAnimation).setDuration(500L);
		((TranslateAnimation) translateAnimation)
				.setInterpolator(new AccelerateDecelerateInterpolator());
		((TranslateAnimation) translateAnimation).setRepeatCount(3);
		((TranslateAnimation) translateAnimation).setRepeatMode(2);
		((TranslateAnimation) translateAnimation).start();
		((TranslateAnimation) translateAnimation)
				.setAnimationListener(new ShakeAnimationListener(adapter, photoView,
						avatarView));
		Object scaleAnimation = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F,
				1, 0.5F, 1, 0.5F);
		((ScaleAnimation) scaleAnimation).setDuration(500L);
		((ScaleAnimation) scaleAnimation)
				.setInterpolator(new AccelerateDecelerateInterpolator());
		((ScaleAnimation) scaleAnimation).setRepeatCount(3);
		((ScaleAnimation) scaleAnimation).setRepeatMode(2);
		photoView.startAnimation((Animation) translateAnimation);
		avatarView.startAnimation((Animation) scaleAnimation);
	}
}
