/*
 * Passes a click on a downloading row to DownloadingView.toggleTask, using the row's tag as the
 * task key.
 */
package com.evmeria.android.ihome;

import android.view.View;

/**
 * 点击下载中的一行：暂停或继续这个任务，行的 tag 为任务的键
 */
final class DownloadingItemClickListener implements View.OnClickListener {
	final DownloadingView view;

	DownloadingItemClickListener(DownloadingView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be a String key; any other tag type throws ClassCastException.
		DownloadingView.toggleTask(view, (String) v.getTag());
	}
}
