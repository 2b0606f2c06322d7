/*
 * Caches the four child views of a grid cell, so AppGridAdapter.getView can rebind a reused cell
 * without looking the views up again.
 */
package com.evmeria.android.ihome;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView badgeView;
	ImageView checkView;
	ImageView iconView;
	TextView titleView;
	final AppGridAdapter adapter;

	ViewHolder(AppGridAdapter appGridAdapter) {
		this.adapter = appGridAdapter;
	}
}
