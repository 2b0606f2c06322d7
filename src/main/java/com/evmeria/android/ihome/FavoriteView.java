/*
 * Shows the user's favourites in a list whose data is loaded on a background thread. setup must
 * run first: it stores the activity and listener, wires the list's item click handler and starts
 * the first load. refresh only starts another load. updateList builds the adapter on the first
 * non-empty result and afterwards only notifies it, while the empty hint follows whether items
 * holds anything.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

// 我收藏的外观
public class FavoriteView extends RelativeLayout{

	ArrayList<JsonMap> items;
	ListView listView;
	FavoriteAdapter adapter;
	ManageAppActivity activity;
	Handler handler = new Handler();
	
	private FavoriteListener listener; 
	public FavoriteView(Context context, FavoriteListener listener) {
		super(context);
		this.listener = listener;
	}
	
	public FavoriteView(Context context) {
		super(context);
	}

	public FavoriteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FavoriteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 更新空视图
	 */
	final void updateEmptyView() {
		// A null list and an empty list both show the empty hint.
		if (items == null || items.size() ==0) {
			findViewById(R.id.emptyHint).setVisibility(VISIBLE);;
		} else {
			findViewById(R.id.emptyHint).setVisibility(GONE);
		}
	}

	/**
	 * 数据加载后更新列表
	 */
	static void updateList(FavoriteView view) {
		view.updateEmptyView();
		if (view.items != null && view.items.size() != 0) {
			// The adapter is created once; after that, the same instance is told that the data
			// changed.
			if (view.adapter == null) {
				view.adapter = new FavoriteAdapter(view);
				view.listView.setAdapter(view.adapter);
			} else {
				view.adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 获取数据
	 */
	private void getData() {
		// Each call starts a new thread, so overlapping refreshes each run their own loader.
		new Thread(new FavoriteLoader(this)).start();
	}
	
	/**
	 * 初始化
	 */
	public final void setup(ManageAppActivity activity,  FavoriteListener listener) {
		this.activity = activity;
		this.listener = listener;
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		getData();
	}
	
	/**
	 * 刷新
	 */
	public final void refresh() {
		getData();
	}
	
	public final void onCountChanged(int count) {
		if(count==0) {
			// 显示空视图
			findViewById(R.id.emptyHint).setVisibility(VISIBLE);
		} else {
			findViewById(R.id.emptyHint).setVisibility(GONE);
		}
		if(listener!=null) {
			FavoriteListener currentListener = listener;
		}
	}
}
