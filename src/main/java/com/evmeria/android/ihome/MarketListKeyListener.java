/*
 * Shows or hides MarketListActivity's menu dialog when the MENU key is pressed in a dialog that
 * uses this listener. Nothing happens if the activity's menu dialog is null.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evmeria.android.ihome.ui.market.MarketListActivity;

public final class MarketListKeyListener 
implements DialogInterface.OnKeyListener {

	final MarketListActivity activity; 
	
	public MarketListKeyListener(MarketListActivity activity) {
		super();
		this.activity =activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if(MarketListActivity.getMenuDialog(activity) != null){
				if(MarketListActivity.getMenuDialog(activity).isShowing()){
					MarketListActivity.getMenuDialog(activity).dismiss();
				} else {
					MarketListActivity.getMenuDialog(activity).show();
				}
			}
		}

		// The key is never consumed, so the dialog's default handling still runs after the toggle.
		return false;
	}
}
