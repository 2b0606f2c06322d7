/*
 * Supplies the cells of an app grid. Each cell shows an AppItem's icon and label, plus a badge and
 * a check mark whose visibility depends on the editable flag and on whether the item's category is
 * in the selected-keys list. A cell is inflated once and then reused through a ViewHolder kept as
 * the view's tag, so the icon is sized only when the cell is first built. hideMarks and showMarks
 * switch the same two marks on an existing cell without going through getView.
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

public final class AppGridAdapter extends BaseAdapter {
	/**
	 * When true, every cell shows the delete badge whatever its selection state.
	 */
	private boolean editable;
	private final int iconSize;
	private LayoutInflater inflater;
	/**
	 * Starts at 4 and is scaled by screen density in the constructor, so a density of 2.0 gives 8
	 * pixels; it is added to the check view's size so that view is larger than the icon.
	 */
	private int padding = 4;
	private ArrayList<AppItem> items;
	/**
	 * Holds category values that are matched against AppItem.category in getView.
	 */
	private ArrayList<String> selectedKeys;

	public AppGridAdapter(ArrayList<AppItem> items2, ArrayList<String> selectedKeys2, Context context,
			boolean editable2) {
		// Null lists are replaced with empty ones, so getCount and contains never see null.
		if (items2 == null) {			
			items2 = new ArrayList<AppItem>();
		}
		if (selectedKeys2 == null) {
			selectedKeys2 = new ArrayList<String>();
		}
		padding = Math.round(padding
				* ScreenSize.of(context).density);
		items = items2;
		selectedKeys = selectedKeys2;
		inflater = LayoutInflater.from(context);
		// The icon box is 1.2 times the platform app icon dimension, truncated to an int.
		iconSize = ((int) (1.2F * context.getResources().getDimension(
				android.R.dimen.app_icon_size)));
		editable = editable2;
	}

	public static void hideMarks(View view) {
		view.findViewById(R.id.grid_app_badge).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.grid_app_check).setVisibility(View.INVISIBLE);
	}

	public final void showMarks(View view) {
		ImageView badge = (ImageView) view
				.findViewById(R.id.grid_app_badge);
		badge.setVisibility(View.VISIBLE);
		// The badge image is switched only in editable mode; otherwise the badge keeps whatever
		// image it already had.
		if (editable)
			badge.setImageResource(R.drawable.icon_delete);
		view.findViewById(R.id.grid_app_check)
				.setVisibility(View.VISIBLE);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The position doubles as the id, so ids follow the list order and do not stay fixed when
		// items move.
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		AppItem item = items.get(position);
		ViewHolder holder;
		// A null item skips all binding, and the incoming convertView is returned as is, which may
		// be null.
		if (item != null) {
			// Sizing is done only for a new cell, using the icon of the item that first fills it;
			// a reused cell keeps those sizes.
			if (convertView == null) {
				holder = new ViewHolder(this);
				convertView = inflater.inflate(
						R.layout.item_app_grid, parent, false);
				holder.iconView = ((ImageView) convertView
						.findViewById(R.id.grid_app_icon));
				holder.titleView = ((TextView) convertView
						.findViewById(R.id.grid_app_title));
				holder.badgeView = ((ImageView) convertView
						.findViewById(R.id.grid_app_badge));
				holder.checkView = ((ImageView) convertView
						.findViewById(R.id.grid_app_check));
				int width = this.iconSize;
				int height = this.iconSize;
				int iconWidth = item.icon.getIntrinsicWidth();
				int iconHeight = item.icon.getIntrinsicHeight();
				float ratio;
				// shrink the icon to fit while keeping its aspect ratio
				if ((width > 0) && (height > 0) && ((width < iconWidth) || (height < iconHeight))) {
					// Only an icon larger than the box is shrunk. With a 72 box and a 96x48 icon
					// the ratio is 2.0, so the width stays 72 and the height becomes 36; a square
					// icon keeps the full 72x72.
					ratio = (float) iconWidth / iconHeight;
					if (iconWidth > iconHeight)
						height = (int) (width / ratio);
					else if (iconHeight > iconWidth)
						width = (int) (height * ratio);
				}
				holder.iconView.getLayoutParams().height = height;
				holder.iconView.getLayoutParams().width = width;
				// The check view is padding pixels larger than the icon in each direction.
				holder.checkView.getLayoutParams().width = (width + this.padding);
				holder.checkView.getLayoutParams().height = (height + this.padding);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.iconView.setImageDrawable(item.icon);
			holder.titleView.setText(item.label);
			holder.titleView.setTextColor(-6710887);
			holder.titleView.setShadowLayer(0.0F, 0.0F,
					0.0F, 0);
			if (editable) {
				holder.badgeView
						.setVisibility(View.VISIBLE);
				holder.badgeView
						.setImageResource(R.drawable.icon_delete);
			} else if (this.selectedKeys.contains(item.category)) {
				// For a selected item, both the check mark and the badge are shown.
				holder.checkView
						.setVisibility(View.VISIBLE);
				holder.badgeView
						.setVisibility(View.VISIBLE);
				if (editable) {
					holder.badgeView
							.setImageResource(R.drawable.icon_delete);

				}
			} else {
				// An item that is not selected ends with both marks INVISIBLE, so they still keep
				// their space in the layout.
				holder.checkView.setVisibility(View.GONE);
				holder.checkView
						.setVisibility(View.INVISIBLE);
				holder.badgeView
						.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}
}
