/*
 * Adapter for ParentsCenterActivity's horizontal app list. setItems replaces the adapter's own
 * copy of the apps, asks for a redraw and reports the new count to KidAdapterCallback. getView
 * fills a recycled or newly inflated app_list_item row with each app's icon and label.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of the device in the hub's horizontal list: icon and name per app.
 */
final class KidListAdapter extends BaseAdapter {
    final Context context;
    final KidAdapterCallback callback;
    /**
     * Owned by the adapter and filled by copying, so later changes to the caller's list do not
     * appear until setItems runs again.
     */
    private final ArrayList<AppItem> items = new ArrayList<AppItem>();

    KidListAdapter(Context context, KidAdapterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    final void setItems(List<AppItem> apps) {
        items.clear();
        items.addAll(apps);
        notifyDataSetChanged();
        // The count is reported after the redraw request, including 0 for an empty list, which
        // hides the title.
        callback.onCountChanged(items.size());
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent and false takes layout params from the parent without
        // attaching the row, because the list attaches it itself.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
        // The icon and label are set on every call, because a recycled row still shows its
        // previous app.
        AppItem info = items.get(position);
        ((ImageView) view.findViewById(R.id.app_item_icon)).setImageDrawable(info.icon);
        ((TextView) view.findViewById(R.id.app_item_name)).setText(info.label);
        return view;
    }
}
