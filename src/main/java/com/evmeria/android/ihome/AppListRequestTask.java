/*
 * Serves both as the Runnable that starts one page request and as the ApiCallback for it, so the
 * page number stays with the answer. run copies the screen's extra fields, adds page and sends the
 * request through the app's ApiClient. The answer arrives on the main thread and becomes a message
 * to the screen's handler.
 */
package com.evmeria.android.ihome;

import android.os.Handler;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineAppListActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Requests one page of the list screen's method and hands the apps to its handler: what 1 with the
 * page, whether more may follow (a full page of 20) and the list; what 0 with the page on failure.
 */
public final class AppListRequestTask extends ApiCallback implements Runnable {
	final OnlineAppListActivity activity;
	final int page;

	public AppListRequestTask(OnlineAppListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Extra fields are optional, and page always replaces a page field among them.
		if (OnlineAppListActivity.getSendData(activity) != null) {
			params.putAll(OnlineAppListActivity.getSendData(activity));
		}
		params.put("page", String.valueOf(page));
		MyApplication.getInstance().getApiClient().request(OnlineAppListActivity.getMethod(activity), params, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResponse(ApiResponse response) {
		Handler handler = OnlineAppListActivity.getHandler(activity);
		JsonMap data = response.getData();
		if (data != null && "0".equals(data.getString("retcode"))) {
			ArrayList<JsonMap> apps = (ArrayList<JsonMap>) data.getValue("apps");
			if (apps != null && apps.size() > 0) {
				// arg2 is 1 when 20 or more apps came back, so another page may follow; 19 apps
				// give 0.
				handler.sendMessage(handler.obtainMessage(1, page, apps.size() >= 20 ? 1 : 0, apps));
				return;
			}
		}
		// A non-zero retcode, missing data or an empty or missing list all report failure for this
		// page.
		handler.sendMessage(handler.obtainMessage(0, page, 0));
	}

	@Override
	public final void onError(ApiErrorType errorType, String message) {
		Handler handler = OnlineAppListActivity.getHandler(activity);
		handler.sendMessage(handler.obtainMessage(0, page, 0));
	}
}
