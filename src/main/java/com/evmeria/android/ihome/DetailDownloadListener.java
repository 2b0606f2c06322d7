/*
 * Listener that the detail handler forwards to. A finished event shows a completion toast and
 * closes the detail screen. A state change stores the state and returned data on the activity,
 * binds the data to the views, moves focus to the icon and hides the loading view.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class DetailDownloadListener implements
		DetailDownloadCallback {
	final OnlineAppDetailActivity activity;
	
	public DetailDownloadListener(OnlineAppDetailActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onDownloadFinished() {
		MyApplication.showToast(MyApplication
				.getStringById(R.string.str_down_complete));
		OnlineAppDetailActivity.finishDetail(activity);
	}

	@Override
	public void onDownloadStateChanged(JsonMap dataMap, AppItem appInfo,int downloadState) {
		OnlineAppDetailActivity.setDownloadState(activity,downloadState);
		OnlineAppDetailActivity.setCollectedInfo(activity,dataMap);
		// A null app info keeps whatever installed-app info the activity already holds.
		if (appInfo != null) {
			OnlineAppDetailActivity.setLocalAppInfo(activity, appInfo);
		}
		OnlineAppDetailActivity.bindDetailInfo(activity,dataMap);
		OnlineAppDetailActivity.getIconView(activity).setFocusable(true);
		OnlineAppDetailActivity.getIconView(activity).setFocusableInTouchMode(true);
		OnlineAppDetailActivity.getIconView(activity).requestFocus();
		activity.hideLoading();
	}
}
