/*
 * Runs on the UI thread after AppInfoLoadThread posts it, and stores the installed-app info it was
 * given on that thread's activity.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

final class AppInfoShowRunnable implements Runnable{
	final AppInfoLoadThread loadThread;
	final AppItem appInfo;
	
	AppInfoShowRunnable(AppInfoLoadThread loadThread,AppItem appInfo){
		this.loadThread = loadThread;
		this.appInfo = appInfo;
	}
	
	@Override
	public void run() {
		OnlineAppDetailActivity.setLocalAppInfo(loadThread.activity,appInfo);
	}
}
