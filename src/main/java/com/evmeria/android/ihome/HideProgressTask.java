/*
 * Runnable that dismisses GuestFeedbackActivity's progress dialog whenever it is run.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

/**
 * 关闭留言界面打开时显示的进度框
 */
public final class HideProgressTask implements Runnable {
	final GuestFeedbackActivity activity;

	public HideProgressTask(GuestFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.dismissProgress();
	}
}
