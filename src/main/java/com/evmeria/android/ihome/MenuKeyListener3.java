/*
 * Dialog key listener that toggles the search screen's more menu when the Menu key arrives. A
 * showing menu is dismissed, a hidden one is shown, and a null menu is skipped. It always returns
 * false, so the dialog's own key handling still runs.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evmeria.android.ihome.ui.market.SearchInputActivity;

public final class MenuKeyListener3 implements DialogInterface.OnKeyListener {
	public MenuKeyListener3(SearchInputActivity activity) {
		this.activity = activity;
	}

	final SearchInputActivity activity;

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if(SearchInputActivity.getMoreMenu(activity) != null){
				if(SearchInputActivity.getMoreMenu(activity).isShowing()){
					SearchInputActivity.getMoreMenu(activity).dismiss();
				}else{
					SearchInputActivity.getMoreMenu(activity).show();
				}
			}
		}
		return false;
	}
}
