/*
 * Adapts FavoriteView.items, a list of JsonMap apps shared with FavoriteView, into rows that show
 * name, size, categories and icon. Each row's remove button uses this adapter as its click
 * listener and carries the row position as its tag. A click removes the item from the store and
 * from the list, then refreshes the empty view and the rows.
 */
package com.evmeria.android.ihome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 收藏列表，每行可取消收藏
 */
final class FavoriteAdapter extends BaseAdapter implements View.OnClickListener {
	final FavoriteView view;
	private LayoutInflater inflater;

	FavoriteAdapter(FavoriteView view) {
		this.view = view;
		this.inflater = LayoutInflater.from(view.getContext());
	}

	public final int getCount() {
		// A list that has not been loaded yet counts as empty.
		return view.items == null ? 0 : view.items.size();
	}

	public final Object getItem(int position) {
		return view.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_market_collect_item, null);
			// The listener is attached once, when the row is inflated; recycled rows keep it, and
			// only the tag changes.
			convertView.findViewById(R.id.market_collect_item_remove_btn).setOnClickListener(this);
		}
		JsonMap app = view.items.get(position);
		((TextView) convertView.findViewById(R.id.market_collect_item_name_txt)).setText(app.getString("app_name_label"));
		((TextView) convertView.findViewById(R.id.market_collect_item_size_txt)).setText(app.getString("app_size_label"));
		((TextView) convertView.findViewById(R.id.market_collect_item_desc_txt)).setText(app.getString("app_taxonomys"));
		String iconUrl = app.getString("app_icon_url");
		// The icon is requested only for a non-empty URL, through the shared image loader with the
		// application's default options.
		if (!StringUtils.isEmpty(iconUrl)) {
			ImageLoader.getInstance().displayImage(iconUrl,
					(ImageView) convertView.findViewById(R.id.market_collect_item_image),
					MyApplication.getInstance().getDefaultImageOptions());
		}
		// Set on every call, so a recycled row's button points at the position it now shows.
		convertView.findViewById(R.id.market_collect_item_remove_btn).setTag(Integer.valueOf(position));
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		// The bound check guards against a tag left over from before the list shrank; the local
		// item is removed only if the store reports success.
		if (position < getCount()
				&& DownloadManager.getInstance().removeCollect(view.items.get(position).getString("app_id"))) {
			// Removing by position shifts later items down, so notifyDataSetChanged follows to
			// rebind every row's tag.
			view.items.remove(position);
			view.updateEmptyView();
			notifyDataSetChanged();
			MyApplication.showToast(MyApplication.getStringById(R.string.market_collect_delete_success));
		}
	}
}
