/*
 * Feeds a list widget one icon per AppItem: getCount and getItem read the LinkedList passed to the
 * constructor, and getView inflates item_app_icon_list only when no recycled row is given, then
 * sets the item's drawable on the row's ImageView.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.LinkedList;

public final class AppIconListAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<AppItem> items;

    public AppIconListAdapter(Context context, LinkedList<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A null list yields null here, but getCount then reports 0, so the widget asks for no
     * positions.
     */
    private AppItem getItemAt(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView iconView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_icon_list, parent, false);
            iconView = (ImageView) convertView.findViewById(R.id.app_icon);
            // The tag holds the ImageView itself rather than a holder object, which the else
            // branch casts back so recycled rows skip findViewById.
            convertView.setTag(iconView);
        } else {
            iconView = (ImageView) convertView.getTag();
        }
        iconView.setImageDrawable(getItemAt(position).icon);
        return convertView;
    }
}
