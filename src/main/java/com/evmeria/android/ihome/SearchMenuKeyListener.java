/*
 * Dialog key listener that toggles the search activity's more-menu on the menu key, dismissing it
 * if it is showing and showing it otherwise. It returns false, so no key is consumed and the
 * dialog's own handling still runs.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evmeria.android.ihome.ui.market.SearchActivity;

public final class SearchMenuKeyListener implements
		DialogInterface.OnKeyListener {
	final SearchActivity activity;
	
	public SearchMenuKeyListener(SearchActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (SearchActivity.getMoreMenu(activity) != null) {
				if (SearchActivity.getMoreMenu(activity).isShowing()) {
					SearchActivity.getMoreMenu(activity).dismiss();
				} else {
					SearchActivity.getMoreMenu(activity).show();
				}
			}
		}
		return false;
	}
}
