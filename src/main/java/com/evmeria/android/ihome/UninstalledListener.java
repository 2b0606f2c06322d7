/*
 * Receives the not-installed page's count and writes it on the horizontalTab label; a count of 3
 * shows as 未安装(3).
 */
package com.evmeria.android.ihome;

import android.widget.TextView;

/**
 * 未安装页面的数量显示在第二个标签上
 */
final class UninstalledListener implements CountListener {
	final ManageDownloadActivity activity;

	UninstalledListener(ManageDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCount(int count) {
		((TextView) activity.findViewById(R.id.horizontalTab)).setText("未安装(" + count + ")");
	}
}
