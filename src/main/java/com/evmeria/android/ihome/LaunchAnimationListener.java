/*
 * Runs when an item's zoom-in ends: starts the app's launchIntent through the application context,
 * logs the launch with the grid position, and stores the package name as the last one launched.
 */
package com.evmeria.android.ihome;

import android.view.animation.Animation;

import com.evmeria.android.ihome.core.MyApplication;

final class LaunchAnimationListener implements Animation.AnimationListener {
	final ItemClickListener parent;
	final AppItem info;

	LaunchAnimationListener(ItemClickListener itemClickListener, AppItem appInfo) {
		parent = itemClickListener;
		info = appInfo;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The first exception skips the remaining steps, so tracking and the saved package name
		// happen only after a successful start.
		try {
			MyApplication.getInstance().startActivity(info.launchIntent);
			Stats.trackEventLabel(parent.launcher, "launcher_app",
					String.valueOf(parent.position));
			EventLogger.logEvent(String.valueOf(parent.position),
					"ihome_startapp", info.packageName, "");
			Prefs.putString("packagename_lastlauncher", info.packageName);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
