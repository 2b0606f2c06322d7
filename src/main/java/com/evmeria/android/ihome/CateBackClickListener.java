/*
 * Click listener for OnlineCateListActivity's back button; it only calls finish, so the activity
 * ends and the screen beneath it shows.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.ui.market.OnlineCateListActivity;

/**
 * The back button closes the category screen.
 */
public final class CateBackClickListener implements View.OnClickListener {
	final OnlineCateListActivity activity;

	public CateBackClickListener(OnlineCateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
