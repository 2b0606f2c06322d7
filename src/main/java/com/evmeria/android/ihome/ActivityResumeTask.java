/*
 * Only posts a new DownloadRefreshTask to the activity's handler. The refresh therefore runs on
 * that handler's thread, not on the thread running this task.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppActivity;

/**
 * Started on a thread when the market entry screen resumes; hands the badge refresh to the
 * screen's handler.
 */
public final class ActivityResumeTask implements Runnable {

	final OnlineAppActivity activity;

	public ActivityResumeTask(OnlineAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OnlineAppActivity.getHandler(activity).post(new DownloadRefreshTask(activity));
	}
}
