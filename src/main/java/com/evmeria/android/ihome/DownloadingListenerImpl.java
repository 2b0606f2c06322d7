/*
 * Shows the downloading count on the verticalTab label as "下载中(n)", e.g. a count of 3 gives
 * "下载中(3)".
 */
package com.evmeria.android.ihome;

import android.widget.TextView;

/**
 * 下载中页面的数量显示在第一个标签上
 */
final class DownloadingListenerImpl implements ItemCallback {
	final ManageDownloadActivity activity;

	DownloadingListenerImpl(ManageDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCountChanged(int count) {
		((TextView) activity.findViewById(R.id.verticalTab)).setText("下载中(" + count + ")");
	}

	@Override
	public final void onAllDone() {
		// When every download is done, the label shows zero.
		onCountChanged(0);
	}
}
