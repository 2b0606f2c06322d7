/*
 * List adapter over UninstallView's apps. Each row shows an app's icon and label in the
 * item_local_app layout. The list is read on every call, so changes appear once the adapter is
 * notified.
 */
package com.evmeria.android.ihome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 未安装应用列表
 */
final class UninstallAdapter extends BaseAdapter {
	final UninstallView view;

	UninstallAdapter(UninstallView view, byte unused) {
		this.view = view;
	}

	public final int getCount() {
		// A null list counts as empty, so no row is requested before apps is set.
		return view.apps == null ? 0 : view.apps.size();
	}

	public final Object getItem(int position) {
		return view.apps.get(position);
	}

	public final long getItemId(int position) {
		// The position is the id, so ids do not stay with an app when the list changes.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated once and later reused through convertView. Inflating with a null
			// parent drops the root's layout params.
			convertView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_local_app, null);
		}
		AppItem app = view.apps.get(position);
		((ImageView) convertView.findViewById(R.id.local_app_icon)).setImageDrawable(app.icon);
		((TextView) convertView.findViewById(R.id.local_app_title)).setText(app.label);
		return convertView;
	}
}
