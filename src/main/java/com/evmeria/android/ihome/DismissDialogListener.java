package com.evmeria.android.ihome;

import android.app.Activity;

final class DismissDialogListener implements DialogCallback {
	/** Stored launcher and dialog references. */
	final Activity launcher;
	final CustomDialog dialog;
	/**
	 * Constructor.
	 * @param launcher the launcher activity
	 * @param dialog the custom dialog
	 */
	DismissDialogListener(Activity launcher, CustomDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}
	/**
	 * Dismisses the dialog stored at construction; the dlg argument is ignored.
	 */
	@Override
	public final void onAction(CustomDialog dlg) {
		dialog.dismiss();
	}
}
