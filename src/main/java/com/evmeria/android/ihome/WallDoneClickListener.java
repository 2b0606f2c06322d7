/*
 * Has the wall activity return its result when the clicked view is pressed.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class WallDoneClickListener implements View.OnClickListener
{
	final ConfigAppWallActivity activity;
	
	WallDoneClickListener(ConfigAppWallActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.returnResult();
	}
}
