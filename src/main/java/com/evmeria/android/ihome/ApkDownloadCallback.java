/*
 * Routes download events to the row views shown in the activity's first page. Each handler first
 * calls the superclass. It then maps the download id to a view tag through
 * DownloadUtils.toViewTag, finds the row carrying that tag, and hands the event to the per-row
 * callback kept on it. A success also refreshes the activity's list. Wi-Fi waits and package
 * install or removal events only reach the superclass.
 */
package com.evmeria.android.ihome;

import android.util.Log;
import android.view.View;

/**
 * Forwards download events to the DownloadCallback stored under R.id.tag_download_holder on the
 * matching row in firstPage.
 */
final class ApkDownloadCallback extends DownloadCallback2 {
	/**
	 * The activity whose firstPage is searched for rows on each event; it also supplies the list
	 * refresh after a success.
	 */
	final ManageApkActivity activity;

	ApkDownloadCallback(ManageApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String downloadId) {
		super.onSuccess(downloadId);
		// Logs at error level; concatenating with "" turns a null id into the text "null" instead
		// of throwing.
		Log.e("onSuccess", downloadId + "");
		String tag = DownloadUtils.toViewTag(downloadId);
		if (!StringUtils.isEmpty(tag)) {
			View view = activity.firstPage.findViewWithTag(tag);
			if (view != null) {
				Object callbackObj = view.getTag(R.id.tag_download_holder);
				// A row with no holder, or with a holder of another type, is skipped, but the list
				// below is still refreshed.
				if (callbackObj != null && callbackObj instanceof DownloadCallback) {
					((DownloadCallback) callbackObj).onSuccess(downloadId);
				}
				// The refresh runs only when a matching row was found, so a success for an id with
				// no visible row changes nothing here.
				ManageApkActivity.refreshList(activity);
			}
		}
	}

	@Override
	public final void onProgress(String downloadId, long downloadSize, long totalSize, long speed) {
		super.onProgress(downloadId, downloadSize, totalSize, speed);
		String tag = DownloadUtils.toViewTag(downloadId);
		// Progress looks the row up by the mapped view tag. An empty tag means no row to update.
		View view = StringUtils.isEmpty(tag) ? null : activity.firstPage.findViewWithTag(tag);
		if (view != null) {
			Object callbackObj = view.getTag(R.id.tag_download_holder);
			if (callbackObj != null && callbackObj instanceof DownloadCallback) {
				((DownloadCallback) callbackObj).onProgress(downloadId, totalSize, downloadSize, speed);
			}
		}
	}

	@Override
	public final void onWaitWifi(String downloadId, Boolean waiting) {
		super.onWaitWifi(downloadId, waiting);
	}

	@Override
	public final void onFailed(String downloadId, String errorMsg) {
		super.onFailed(downloadId, errorMsg);
		String tag = DownloadUtils.toViewTag(downloadId);
		if (!StringUtils.isEmpty(tag)) {
			View view = activity.firstPage.findViewWithTag(tag);
			if (view != null) {
				Object callbackObj = view.getTag(R.id.tag_download_holder);
				if (callbackObj != null && callbackObj instanceof DownloadCallback) {
					((DownloadCallback) callbackObj).onFailed(downloadId, errorMsg);
				}
			}
		}
	}

	@Override
	public final void onPackageRemoved(String packageName) {
		super.onPackageRemoved(packageName);
	}

	@Override
	public final void onPackageInstalled(String packageName) {
		super.onPackageInstalled(packageName);
	}
}
