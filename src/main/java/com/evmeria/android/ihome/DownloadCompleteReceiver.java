/*
 * A receiver that, on any broadcast, tells the OnlineAppListActivity's adapter to redraw the list.
 * It does nothing while the adapter is still null.
 */
package com.evmeria.android.ihome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ihome.ui.market.OnlineAppListActivity;

/**
 * 下载服务的广播到达时重绘应用列表
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
	final OnlineAppListActivity activity;

	public DownloadCompleteReceiver(OnlineAppListActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (OnlineAppListActivity.getAdapter(activity) != null) {
			OnlineAppListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}
