/*
 * Refreshes the settings screen's feedback badge each time it is run.
 */
package com.evmeria.android.ihome;

final class SettingReloadTask implements Runnable
{
	final ConfigSettingActivity activity;
	
	SettingReloadTask(ConfigSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		activity.updateFeedbackBadge();
	}
}
