/*
 * Closes the debug settings dialog when its negative button is pressed, leaving every stored value
 * unchanged.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;

final class DebugCancelListener implements DialogInterface.OnClickListener {
	final DebugSettingsTask owner;

	DebugCancelListener(DebugSettingsTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
