/*
 * Makes the wall activity's animation container visible once the animation it listens to ends;
 * start and repeat events are ignored.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener
{
	final ConfigAppWallActivity activity;
	
	ShowViewAnimationListener(ConfigAppWallActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.animContainer.setVisibility(View.VISIBLE);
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
