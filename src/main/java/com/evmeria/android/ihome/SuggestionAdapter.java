/*
 * List adapter that shows one suggestion string per row, taken from the list it was given.
 */
package com.evmeria.android.ihome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmeria.android.ihome.ui.market.SearchActivity;

import java.util.ArrayList;

public final class SuggestionAdapter extends BaseAdapter {
	/**
	 * The raw list is kept by reference as ArrayList<String>, so it must hold only strings, or
	 * getView fails when it reads a row.
	 */
	public SuggestionAdapter(SearchActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
	}

	final SearchActivity activity;

	private LayoutInflater inflater = null;

	private ArrayList<String> items = null;

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses rows: a new row is inflated only when no recycled view is offered. Its
	 * SuggestionViewHolder is stored as the view's tag so later calls skip findViewById.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SuggestionViewHolder holder;
		if (convertView == null) {
			holder = new SuggestionViewHolder(this);
			convertView = inflater.inflate(R.layout.search_suggestion_item_2, null);
			holder.label = (TextView) convertView.findViewById(R.id.labelText);
			convertView.setTag(holder);
		} else {
			holder = (SuggestionViewHolder) convertView.getTag();
		}

		holder.label.setText(this.items.get(position));

		return convertView;
	}
}
