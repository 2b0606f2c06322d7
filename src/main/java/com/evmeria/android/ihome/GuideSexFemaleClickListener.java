/*
 * Sets the gender to "1" and selects the girl button; the avatar switches to the girl picture only
 * while avatarChanged is false.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class GuideSexFemaleClickListener implements View.OnClickListener
{
	final GuideSetFirstBabyActivity activity;
	
	GuideSexFemaleClickListener(GuideSetFirstBabyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.gender = "1";
		if (!activity.avatarChanged)
			activity.avatarView.setImageResource(R.drawable.baby_girl);

		activity.boyButton.setSelected(false);
		activity.girlButton.setSelected(true);
	}
}
