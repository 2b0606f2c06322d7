/*
 * Handles the detail screen's main action button by switching on the activity's download state.
 * State 1 queues the download through DownloadManager2, 2 stops it, 3 installs the downloaded APK,
 * and 4 launches the installed app. States 1 and 2 write the new state both into the app info map
 * under KEY_DOWNLOADSTATE and onto the activity, so the two stay in step.
 */
package com.evmeria.android.ihome;

import android.net.Uri;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

import java.io.File;

public final class DetailActionClickListener implements View.OnClickListener {
	final OnlineAppDetailActivity activity;

	public DetailActionClickListener(OnlineAppDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Prefers the info collected from the API response over the activity's base app info; with
		// neither, there is nothing to act on.
		JsonMap appInfoMap = OnlineAppDetailActivity.getCollectedInfo(activity) != null ? OnlineAppDetailActivity
				.getCollectedInfo(activity)
				: (OnlineAppDetailActivity.getAppInfo(activity) != null ? OnlineAppDetailActivity
						.getAppInfo(activity) : null);
		if (appInfoMap == null) {
			return;
		}
		switch (OnlineAppDetailActivity.getDownloadState(activity)) {
		case 1:
			Stats.trackEventLabel(activity, "click_download",
					"detail");
			// The state changes only when the task was actually added; a false return leaves the
			// button in state 1.
			if (DownloadManager2.getInstance().addTaskByUrl(
					OnlineAppDetailActivity.getAppDownloadUrl(activity))) {
				appInfoMap.put("KEY_DOWNLOADSTATE",
						Integer.valueOf(2));
				OnlineAppDetailActivity.setDownloadState(activity, 2);
				// The view's tag marks that the account picker was shown, so it appears only on
				// the first successful download from this button.
				if (v.getTag() == null) {
					v.setTag(false);
					HomeUtils.showAccountPicker(activity,
							MyApplication.getInstance().userId, appInfoMap
									.getString("app_id"), appInfoMap
									.getString("app_package_name"), "0");
				}
			}
			break;
		case 2:
			DownloadManager2.getInstance().stopTask(
					OnlineAppDetailActivity.getAppDownloadUrl(activity));
			appInfoMap.put("KEY_DOWNLOADSTATE",
					Integer.valueOf(1));
			OnlineAppDetailActivity.setDownloadState(activity, 1);
			break;
		case 3:
			File inboundFile = DownloadTask.getDownloadedFile(appInfoMap
					.getString("app_download_url"));
			// No install is attempted when no downloaded file exists for the URL.
			if (inboundFile != null) {
				AppUtils.installApk(Uri.fromFile(inboundFile));
			}
			break;
		case 4:
			if (OnlineAppDetailActivity.getLocalAppInfo(activity) != null) {
				try {
					MyApplication.getInstance().startActivity(
							OnlineAppDetailActivity.getLocalAppInfo(activity).launchIntent);
					HomeUtils
							.slideInTransition(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
}
