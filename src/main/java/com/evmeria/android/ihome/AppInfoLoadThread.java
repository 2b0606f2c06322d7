/*
 * Looks up the installed app for a package name on a background thread and, only when one is
 * found, hands it to the UI thread through AppInfoShowRunnable to be stored on the activity.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class AppInfoLoadThread extends Thread {
	final OnlineAppDetailActivity activity;
	final String packageName;

	public AppInfoLoadThread(OnlineAppDetailActivity activity,
			String packageName) {
		super();
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		AppItem appInfo = AppUtils
				.findInstalledApp(packageName);
		if (appInfo != null) {
			activity.runOnUiThread(new AppInfoShowRunnable(this, appInfo));
		}
	}
}
