/*
 * List adapter that shows trimmed keyword strings using a view holder. It also acts as the click
 * listener for every label, and tapping a non-empty label starts an app search on the detail
 * activity with that text.
 */
package com.evmeria.android.ihome;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

import java.util.ArrayList;

public final class KeywordAdapter extends BaseAdapter implements
		View.OnClickListener {
	final OnlineAppDetailActivity activity;
	private LayoutInflater inflater = null;
	private ArrayList<String> keywords = null;

	/**
	 * Each keyword must be non-null since it is trimmed before storage; the given order is kept.
	 */
	public KeywordAdapter(OnlineAppDetailActivity activity, String... keywords) {
		super();
		this.activity = activity;
		if (this.keywords == null) {
			this.keywords = new ArrayList<String>();
		}
		for (String kw : keywords) {
			this.keywords.add(kw.trim());
		}
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int index) {
		return keywords.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position serves directly as the id.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeywordViewHolder holder;
		// New rows inflate keyword_item and cache its TextView in a holder stored as the row's
		// tag. Recycled rows reuse that holder, so the tag must stay a KeywordViewHolder.
		if (convertView == null) {
			holder = new KeywordViewHolder(this);
			convertView = inflater.inflate(R.layout.keyword_item, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.tv_keyword_item);
			convertView.setTag(holder);
		} else {
			holder = (KeywordViewHolder) convertView.getTag();
		}
		holder.label.setText(keywords.get(position));
		holder.label.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The keyword is read back from the tapped label's text, so the text shown is exactly what
		// gets searched.
		if (!TextUtils.isEmpty(((TextView) v).getText())) {
			String keyword = ((TextView) v).getText().toString();
			OnlineAppDetailActivity.searchApp(activity, keyword);
		}
	}
}
