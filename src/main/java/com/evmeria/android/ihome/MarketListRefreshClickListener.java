/*
 * Click handler that works only when the app's network state is not UNCONN. It shows the empty
 * view, calls onLoadError, and schedules the activity's reload task on its handler 200 ms later.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.MarketListActivity;

public final class MarketListRefreshClickListener implements View.OnClickListener {

	final MarketListActivity activity; 
	
	public MarketListRefreshClickListener(MarketListActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View v) {
		if(MyApplication.getInstance().networkState != ConnectionState.UNCONN){
			activity.showEmptyView();
			activity.onLoadError();
			// Removing the pending task first means rapid clicks queue one reload, not several.
			MarketListActivity.getHandler(activity).removeCallbacks(MarketListActivity.getReloadTask(activity));	// 删除之前的提交
			MarketListActivity.getHandler(activity).postDelayed(MarketListActivity.getReloadTask(activity), 200L);
		}
	}
}
