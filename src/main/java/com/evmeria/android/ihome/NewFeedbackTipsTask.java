/*
 * Wraps the activity's badge update as a Runnable so it can be posted to a thread.
 */
package com.evmeria.android.ihome;

/**
 * 有新的留言回复时更新角标
 */
final class NewFeedbackTipsTask implements Runnable {
	final ConfigAppActivity activity;

	NewFeedbackTipsTask(ConfigAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.updateFeedbackBadge();
	}
}
