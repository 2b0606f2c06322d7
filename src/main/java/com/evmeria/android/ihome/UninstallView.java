/*
 * Holds a list of AppItem entries in a RelativeLayout and lets callers remove one, refreshing the
 * list adapter and toggling the empty_tip view.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class UninstallView extends RelativeLayout {
	private ListView listView;

	ArrayList<String> packageNames;
	ArrayList<AppItem> apps;
	ArrayList<String> filePaths;

	String tempName;
	String pendingPackage;

	boolean isVisibleList = false;

	boolean isLoaded = false;

	ManageAppActivity activity;

	private UninstallAdapter adapter;

	String currentPath;
	String currentPackage;

	/**
	 * Removes the given item from apps by equals; the adapter is refreshed if present or created
	 * on first use, and empty_tip shows once the list is empty. A null item or a null apps list
	 * does nothing.
	 */
	public void setDataChange(AppItem list) {
		if (null != list && null != apps) {
			apps.remove(list);
			if (null != adapter) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new UninstallAdapter(this, (byte) 0);
				if (listView != null)
					listView.setAdapter(adapter);
			}
			if (apps.size() == 0) {
				findViewById(R.id.empty_tip).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.empty_tip).setVisibility(View.GONE);
			}
		}
	}

	public UninstallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UninstallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UninstallView(Context context) {
		super(context);
	}

}
