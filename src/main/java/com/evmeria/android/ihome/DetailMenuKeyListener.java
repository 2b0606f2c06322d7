/*
 * Dialog key listener that toggles the activity's menu dialog on the menu key: it dismisses the
 * dialog when showing and shows it otherwise.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class DetailMenuKeyListener implements
		DialogInterface.OnKeyListener {
	final OnlineAppDetailActivity activity;
	
	public DetailMenuKeyListener(OnlineAppDetailActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// With no menu dialog created, the menu key does nothing.
			if (OnlineAppDetailActivity.getMenuDialog(activity) != null) {
				if (OnlineAppDetailActivity.getMenuDialog(activity).isShowing()) {
					OnlineAppDetailActivity.getMenuDialog(activity).dismiss();
				} else {
					OnlineAppDetailActivity.getMenuDialog(activity).show();
				}
			}
		}
		// Returning false leaves every key unconsumed, the menu key included, so the dialog's
		// normal key handling still runs.
		return false;
	}
}
