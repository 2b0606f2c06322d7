/*
 * An adapter that reads the category list from OnlineCateListActivity on every call instead of
 * keeping its own copy, so it follows whatever list the activity holds now. Each row shows the
 * cat_name text and, when cat_app_img is not empty, the image loaded from that address by
 * Universal Image Loader with the app's default display options.
 */
package com.evmeria.android.ihome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineCateListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The categories of the category screen: icon and name of each.
 */
final class CateListAdapter extends BaseAdapter {
	final OnlineCateListActivity activity;

	CateListAdapter(OnlineCateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the adapter reports zero rows before any data has
		// arrived.
		return OnlineCateListActivity.getItems(activity) == null ? 0 : OnlineCateListActivity.getItems(activity).size();
	}

	@Override
	public final Object getItem(int position) {
		return OnlineCateListActivity.getItems(activity).get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled; a view is inflated only when none is offered, and attachToRoot is
		// false because the ListView adds the view itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_category_item, parent, false);
		}
		JsonMap cat = OnlineCateListActivity.getItems(activity).get(position);
		((TextView) convertView.findViewById(R.id.category_name)).setText(cat.getString("cat_name"));
		String icon = cat.getString("cat_app_img");
		if (!StringUtils.isEmpty(icon)) {
			ImageLoader.getInstance().displayImage(icon, (ImageView) convertView.findViewById(R.id.category_icon),
					MyApplication.getInstance().getDefaultImageOptions());
		}
		return convertView;
	}
}
