/*
 * Turns the result messages of OnlineAppListActivity's paged loads into list state, and every
 * message first dismisses the progress dialog. A success appends the apps to the screen's items,
 * marks the installed ones and builds SparseArray rows for the adapter's loader. The first success
 * also creates and attaches an AppListAdapter. Finally the list view is told whether more pages
 * may load.
 */
package com.evmeria.android.ihome;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.evmeria.android.ihome.ui.market.OnlineAppListActivity;

import java.util.ArrayList;

/**
 * Receives the pages of the list screen (what 1: arg1 page, arg2 1 when more may follow, obj the
 * apps; what 0: arg1 page that failed). A page is added to the screen's items and shown through an
 * AppListAdapter, installed apps marked as such; a failed first page shows the retry view.
 */
@SuppressLint("HandlerLeak")
public final class LoadHandler extends Handler {
	final OnlineAppListActivity activity;

	/**
	 * The no-argument Handler constructor binds this handler to the looper of the thread that
	 * builds it.
	 */
	public LoadHandler(OnlineAppListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		// The progress dialog is dismissed for every message, failures included.
		OnlineAppListActivity.accessDismissProgress(activity);
		// Any what other than 1 counts as a failure. Only a failure of page 1 shows the loading
		// view; a failed later page returns with no other change.
		if (msg.what != 1) {
			if (msg.arg1 == 1) {
				OnlineAppListActivity.accessShowLoadingView(activity);
			}
			return;
		}
		ArrayList<JsonMap> list = (ArrayList<JsonMap>) msg.obj;
		OnlineAppListActivity.getItems(activity).addAll(list);
		ArrayList<String> installed = OnlineAppListActivity.addInstalledPackages(activity, list);
		// Example: what 1, arg1 2 and arg2 0 with 20 apps appends 20 items, records page 2 and
		// tells the list that no more pages follow.
		OnlineAppListActivity.setPage(activity, msg.arg1);
		ArrayList<SparseArray<Object>> rows = new ArrayList<SparseArray<Object>>();
		for (JsonMap item : list) {
			String packageName = item.getString("app_package_name");
			boolean isInstalled = installed.contains(packageName);
			// Installed apps get state 4 and all others state 1, stored in the JsonMap itself. Row
			// key 1 holds that map, and key 2 holds the installed AppItem or null.
			item.put("KEY_DOWNLOADSTATE", Integer.valueOf(isInstalled ? 4 : 1));
			SparseArray<Object> row = new SparseArray<Object>();
			row.put(1, item);
			row.put(2, isInstalled ? AppUtils.findInstalledApp(packageName) : null);
			rows.add(row);
		}
		AppListAdapter adapter = OnlineAppListActivity.getAdapter(activity);
		// The adapter is created here on first use and set on the list view only once; later pages
		// reuse it.
		if (adapter == null) {
			adapter = new AppListAdapter(activity, OnlineAppListActivity.getListView(activity), null, OnlineAppListActivity.getTag(activity));
			OnlineAppListActivity.setAdapter(activity, adapter);
			OnlineAppListActivity.getListView(activity).setAdapter(adapter);
		}
		adapter.loader.sendLoadSucceeded(msg.arg1, rows, msg.arg2 == 1);
		OnlineAppListActivity.hideLoadingView(activity);
		// arg2 == 1 goes both to the loader and to the list view, so both agree on whether more
		// pages may load.
		OnlineAppListActivity.getListView(activity).onLoadMoreComplete(msg.arg2 == 1);
	}
}
