package com.evmeria.android.ihome;

final class DismissDialogListener implements DialogCallback {
	/** Stored launcher and dialog references. */
	final ChildLauncher launcher;
	final CustomDialog dialog;
	/**
	 * Constructor.
	 * @param launcher the launcher activity
	 * @param dialog the custom dialog
	 */
	DismissDialogListener(ChildLauncher launcher, CustomDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}
	/**
	 * Dismisses the dialog stored at construction; the dlg argument is ignored.
	 */
	@Override
	public final void onClick(CustomDialog dlg) {
		dialog.dismiss();
	}
}
