package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * Failure (a newer version on the server) runs the upgrade check; success reports that the app is
 * already current. Both close the progress.
 */
final class SettingUpdateCallback implements ResultCallback
{
	final ConfigSettingActivity activity;
	
	SettingUpdateCallback(ConfigSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onFailed()
	{
		HomeUtils.checkUpgrade(activity);
		activity.dismissProgress();
	}

	@Override
	public final void onSucceeded()
	{
		MyApplication.showToast(activity.getResources().getString(R.string.already_latest_version));
		activity.dismissProgress();
	}
}
