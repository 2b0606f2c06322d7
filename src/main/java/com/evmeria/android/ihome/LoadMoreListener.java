/*
 * When the list reaches its end, this requests the page one past the activity's stored page. The
 * stored page is only read here, never changed.
 */
package com.evmeria.android.ihome;

import androidx.widget.LoadMoreListView;

import com.evmeria.android.ihome.ui.market.OnlineAppListActivity;

/**
 * Asks for the page after the last one loaded when the list reaches its end.
 */
public final class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final OnlineAppListActivity activity;

    public LoadMoreListener(OnlineAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLoadMore() {
        // With stored page 3, this asks for page 4.
        OnlineAppListActivity.accessRequestData(activity, OnlineAppListActivity.getPage(activity) + 1);
        return false;
    }
}
