/*
 * Callback interface: XListView calls onLoadMore when more rows should be fetched.
 */
package com.evmeria.android.ihome;

/**
 * Told by XListView when the user pulls for more rows.
 */
public interface XListViewListener {
    void onLoadMore();
}
