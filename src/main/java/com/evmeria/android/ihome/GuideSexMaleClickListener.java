/*
 * Sets the gender to "0" and selects the boy button; the avatar switches to the boy picture only
 * while avatarChanged is false.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class GuideSexMaleClickListener implements View.OnClickListener
{
	final GuideSetFirstBabyActivity activity;
	
	GuideSexMaleClickListener(GuideSetFirstBabyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.gender = "0";

		if (!activity.avatarChanged)
			activity.avatarView.setImageResource(R.drawable.baby_boy);

		activity.boyButton.setSelected(true);
		activity.girlButton.setSelected(false);
	}
}
