/*
 * Serves as both Runnable and ApiCallback. run sends market.getCatList with no parameters through
 * the app's API client and passes itself as the callback, so the result arrives later in
 * onResponse or onError.
 */
package com.evmeria.android.ihome;

import android.os.Handler;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineCateListActivity;

import java.util.ArrayList;

/**
 * Requests the market categories and hands them to the screen's handler: what 1 with the list, or
 * what 0 when there are none or the request failed.
 */
public final class CateRequestTask extends ApiCallback implements Runnable {
	final OnlineCateListActivity activity;

	public CateRequestTask(OnlineCateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MyApplication.getInstance().getApiClient().request("market.getCatList", null, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResponse(ApiResponse response) {
		Handler handler = OnlineCateListActivity.getHandler(activity);
		JsonMap data = response.getData();
		// Success needs a data map whose retcode is the string "0"; missing data or any other code
		// falls through to the empty message.
		if (data != null && "0".equals(data.getString("retcode"))) {
			ArrayList<JsonMap> cats = (ArrayList<JsonMap>) data.getValue("cats");
			// An empty list is reported like a failure, so the screen shows the retry view, not a
			// blank list.
			if (cats != null && cats.size() > 0) {
				handler.sendMessage(handler.obtainMessage(1, cats));
				// Returning skips the failure message below.
				return;
			}
		}
		handler.sendEmptyMessage(0);
	}

	@Override
	public final void onError(ApiErrorType errorType, String message) {
		OnlineCateListActivity.getHandler(activity).sendEmptyMessage(0);
	}
}
