/*
 * Caches one AppListAdapter2 row's views; the adapter fills the fields in getView and keeps the
 * holder as the row tag so recycled rows skip findViewById.
 */
package com.evmeria.android.ihome;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AppListViewHolder {
    final AppListAdapter2 adapter;
    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;
    TextView badgeView;
    TextView iapView;
    TextView liteView;
    public CheckBox checkBox;

    AppListViewHolder(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
