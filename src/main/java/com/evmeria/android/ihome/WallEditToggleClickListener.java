/*
 * On click, opens the kid desk when the activity's gotoKidDesk flag is set, and otherwise returns
 * the activity's result, as the done listener does.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class WallEditToggleClickListener implements View.OnClickListener
{
	final ConfigAppWallActivity activity;
	
	WallEditToggleClickListener(ConfigAppWallActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (activity.gotoKidDesk)
		{
			ConfigAppWallActivity.launchKidDesk(activity);
		}
		else
		{
			activity.returnResult();
		}
	}
}
