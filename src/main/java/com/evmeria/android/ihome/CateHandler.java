/*
 * Updates OnlineCateListActivity from result messages such as those CateRequestTask sends, on the
 * handler's thread, through the activity's static accessors.
 */
package com.evmeria.android.ihome;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evmeria.android.ihome.ui.market.OnlineCateListActivity;

import java.util.ArrayList;

/**
 * Shows the categories that arrive (what 1), or the retry view when none came (what 0).
 */
@SuppressLint("HandlerLeak")
public final class CateHandler extends Handler {
	final OnlineCateListActivity activity;

	public CateHandler(OnlineCateListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		// The progress indicator is dismissed first on both paths, so a failure does not leave it
		// showing.
		OnlineCateListActivity.accessDismissProgress(activity);
		if (msg.what == 1) {
			// msg.obj must be an ArrayList of JsonMap for the what 1 case.
			OnlineCateListActivity.setItems(activity, (ArrayList<JsonMap>) msg.obj);
			// A new CateListAdapter is set each time, and it reads the list just stored on the
			// activity.
			OnlineCateListActivity.getListView(activity).setAdapter(new CateListAdapter(activity));
			OnlineCateListActivity.hideLoadingView(activity);
		} else {
			// Any what other than 1 ends here.
			OnlineCateListActivity.accessShowLoadingView(activity);
		}
	}
}
