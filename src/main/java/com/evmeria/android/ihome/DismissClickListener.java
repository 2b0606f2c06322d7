/*
 * Dialog button listener that only dismisses the dialog and has no other effect.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
