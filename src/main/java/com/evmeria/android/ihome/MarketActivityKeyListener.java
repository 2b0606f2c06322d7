/*
 * Toggles MarketActivity's menu dialog when the MENU key reaches a dialog that uses this listener.
 * A showing dialog is dismissed and a hidden one is shown. If the activity has no menu dialog,
 * nothing happens.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evmeria.android.ihome.ui.market.MarketActivity;

public final class MarketActivityKeyListener 
implements DialogInterface.OnKeyListener {

	final MarketActivity activity; 
	
	public MarketActivityKeyListener(MarketActivity activity) {
		super();
		this.activity =activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if(MarketActivity.getMenuDialog(activity) != null){
				if(MarketActivity.getMenuDialog(activity).isShowing()){
					MarketActivity.getMenuDialog(activity).dismiss();
				} else {
					MarketActivity.getMenuDialog(activity).show();
				}
			}
		}

		// Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
		return false;
	}
}
