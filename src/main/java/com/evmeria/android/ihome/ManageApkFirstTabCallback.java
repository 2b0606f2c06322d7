/*
 * Keeps the first tab's badge and count in step with its items: all done shows the badge with
 * count 0, and a count change hides the badge and shows the number.
 */
package com.evmeria.android.ihome;

final class ManageApkFirstTabCallback implements ItemCallback {
	final ManageApkActivity activity;

	ManageApkFirstTabCallback(ManageApkActivity activity) {
		this.activity = activity;
	}

	public final void onAllDone() {
		activity.showFirstBadge();
		activity.setFirstCount(0);
	}

	public final void onCountChanged(int count) {
		activity.hideFirstBadge();
		activity.setFirstCount(count);
	}
}
