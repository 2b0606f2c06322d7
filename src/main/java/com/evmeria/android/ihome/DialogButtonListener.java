/*
 * Click listener that forwards a click to a DialogCallback and passes it the owning CustomDialog
 * instead of the view.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class DialogButtonListener implements View.OnClickListener {
	final CustomDialog dialog;
	final DialogCallback action;
	
	DialogButtonListener(CustomDialog owner, DialogCallback callback) {
		dialog = owner;
		action = callback;
	}
	
	@Override
	public final void onClick(View view) {
		action.onAction(dialog);
	}
}
