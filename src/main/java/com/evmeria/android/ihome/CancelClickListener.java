/*
 * Click listener that dismisses the CustomDialog it was constructed with, whatever view was
 * clicked.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final CustomDialog dialog;
	
	CancelClickListener(CustomDialog owner) {
		dialog = owner;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
