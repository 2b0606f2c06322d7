/*
 * Opens the online detail screen for the clicked favourite by its "app_id", first recording a
 * "show_detail" event labelled "collect".
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

/**
 * 点击收藏的应用，打开应用详情；没有网络时提示
 */
final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteView view;

	FavoriteItemClickListener(FavoriteView view) {
		this.view = view;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		// With no connection, only a warning toast is shown and nothing opens.
		if (MyApplication.getInstance().networkState == ConnectionState.UNCONN) {
			MyApplication.showToast(MyApplication.getStringById(R.string.hint_no_connection_warning));
			return;
		}
		JsonMap app = (JsonMap) parent.getItemAtPosition(position);
		// A null item at that position opens nothing.
		if (app != null) {
			Stats.trackEventLabel(view.getContext(), "show_detail", "collect");
			OnlineAppDetailActivity.startDetail(view.activity, app.getString("app_id"));
		}
	}
}
