/*
 * List adapter that shows each AppItem of a list supplied by the caller as a row with an icon and
 * a label, inflated from app_list_item. The list is kept by reference, so the caller's later
 * changes appear after notifyDataSetChanged.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * items must hold only AppItem entries, or getView throws ClassCastException.
 */
final class AppListAdapter3 extends BaseAdapter {
	final ArrayList items;
	final Activity activity;

	AppListAdapter3(ArrayList arraylist, Activity activity) {
		items = arraylist;
		this.activity = activity;
	}
	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The position doubles as the id, so ids follow positions rather than items.
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup viewgroup) {
		AppItem info = (AppItem) items.get(position);
		// A new row is inflated on every call. Because the parent passed is null, the layout
		// params of the layout's root are not applied.
		View view1 = (View) LayoutInflater.from(activity).inflate(R.layout.app_list_item,
				null);
		((ImageView) view1.findViewById(R.id.app_item_icon)).setImageDrawable(info.icon);
		((TextView) view1.findViewById(R.id.app_item_name)).setText(info.label);
		return view1;
	}

}
