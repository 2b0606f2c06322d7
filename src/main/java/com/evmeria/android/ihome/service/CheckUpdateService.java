/*
 * Each start first refreshes and starts the agent service. Then, only when a network is available,
 * it sends a market.preload request with the screen size and hands the reply to
 * UpdateCheckCallback.
 */
package com.evmeria.android.ihome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evmeria.android.ihome.AppConfig;
import com.evmeria.android.ihome.ConnectivityUtil;
import com.evmeria.android.ihome.HomeUtils;
import com.evmeria.android.ihome.UpdateCheckCallback;
import com.evmeria.android.ihome.core.MyApplication;

import java.util.Map;
import java.util.TreeMap;

/**
 * 更新信息检查服务
 */
public class CheckUpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {

		//刷新并启动守护服务
		HomeUtils.openAppAgent(this, 0);
		
		if (!ConnectivityUtil.isNetworkAvailable(this)){
			return;
		}
		
		//请求预加载数据
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("need", "ad");
		params.put("age", "0");
		params.put("width_px", AppConfig.screenWidth + "");
		params.put("height_px", AppConfig.screenHeight + "");
		MyApplication.getInstance().getApiClient().request("market.preload", params, new UpdateCheckCallback(this, this));
		
	}
	
}
