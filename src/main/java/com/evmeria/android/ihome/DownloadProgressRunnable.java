/*
 * Updates the detail screen's progress bar with a download's percentage, ignoring the update when
 * the bar is absent or the task is not this screen's.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class DownloadProgressRunnable implements Runnable {
	final OnlineAppDetailActivity activity;
	final String packageName;
	final Long downloaded;
	final Long total;

	public DownloadProgressRunnable(OnlineAppDetailActivity activity,
			String packageName, Long downloaded, Long total) {
		super();
		this.activity = activity;
		this.packageName = packageName;
		this.downloaded = downloaded;
		this.total = total;
	}

	@Override
	public void run() {
		if (OnlineAppDetailActivity.getProgressBar(activity) == null) {
			return;
		}
		if (!DownloadUtils.isSameTask(packageName,
				OnlineAppDetailActivity.getAppDownloadUrl(activity))) {
			return;
		}
		// Example: 512 of 2048 bytes gives 100*512/2048 = 25. Ten of 2048 gives 0, which leaves
		// the bar as it is, and anything above 100 is clamped to 100.
		int percent = (int) (100L * downloaded / total);
		if (percent > 0)
			OnlineAppDetailActivity.getProgressBar(activity).setProgress(
					percent <= 100 ? percent : 100);
	}
}
