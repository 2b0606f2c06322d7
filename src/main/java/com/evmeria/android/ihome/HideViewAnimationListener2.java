/*
 * Hides the wall activity's animation container once the animation it listens to ends; start and
 * repeat events are ignored.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener2 implements Animation.AnimationListener
{
	final ConfigAppWallActivity activity;
	
	HideViewAnimationListener2(ConfigAppWallActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.animContainer.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}
}
