/*
 * Keeps the second tab's badge and count in step with its items: all done shows the badge with
 * count 0, and a count change hides the badge and shows the number.
 */
package com.evmeria.android.ihome;

final class ManageApkSecondTabCallback implements ItemCallback {
	final ManageApkActivity activity;

	ManageApkSecondTabCallback(ManageApkActivity activity) {
		this.activity = activity;
	}

	public final void onAllDone() {
		activity.showSecondBadge();
		activity.setSecondCount(0);
	}

	public final void onCountChanged(int count) {
		activity.hideSecondBadge();
		activity.setSecondCount(count);
	}
}
