/*
 * Feeds OnlineAppListActivity's handler from the launch intent instead of the network.
 */
package com.evmeria.android.ihome;

import android.os.Handler;

import com.evmeria.android.ihome.ui.market.OnlineAppListActivity;

import java.util.ArrayList;

/**
 * Shows the app list handed over in the "data" extra as the first and only page.
 */
public final class DataLoadTask implements Runnable {
	final OnlineAppListActivity activity;

	public DataLoadTask(OnlineAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Object data = activity.getIntent().getExtras().getSerializable("data");
		Handler handler = OnlineAppListActivity.getHandler(activity);
		// Anything other than a non-empty ArrayList, including a missing "data" entry, goes out as
		// what 0.
		if (data instanceof ArrayList && ((ArrayList<?>) data).size() > 0) {
			// arg1 is 1 on both paths, and obj carries the list itself.
			handler.sendMessage(handler.obtainMessage(1, 1, 0, data));
		} else {
			handler.sendMessage(handler.obtainMessage(0, 1, 0));
		}
	}
}
