/*
 * Keeps the shake loop running: when the photo's translation ends, after all its repeats, it asks
 * the adapter to schedule the next shake one second later. Start and repeat events are ignored.
 */
package com.evmeria.android.ihome;

import android.view.animation.Animation;
import android.widget.ImageView;

final class ShakeAnimationListener implements Animation.AnimationListener {
	final KidDeskAdapter adapter;
	final ImageView photoView;
	final ImageView avatarView;

	ShakeAnimationListener(KidDeskAdapter kidDeskAdapter,
			ImageView photo, ImageView avatar) {
		adapter = kidDeskAdapter;
		photoView = photo;
		avatarView = avatar;
	}

	public final void onAnimationEnd(Animation animation) {
		adapter.startShake(photoView, avatarView);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
