/*
 * Each time it runs, it refreshes the feedback badge through
 * ParentsCenterActivity.updateFeedbackBadge.
 */
package com.evmeria.android.ihome;

/**
 * 有新的留言回复时更新角标
 */
final class FeedbackTipsUpdater implements Runnable {
	final ParentsCenterActivity activity;

	FeedbackTipsUpdater(ParentsCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.updateFeedbackBadge();
	}
}
