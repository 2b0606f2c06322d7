package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.Intent;

final class DismissAndOpenConfigListener implements DialogCallback {
	/** Stored launcher and dialog references. */
	final Activity launcher;
	final CustomDialog dialog;
	/**
	 * Constructor.
	 * @param launcher the launcher activity
	 * @param dialog the custom dialog
	 */
	DismissAndOpenConfigListener(Activity launcher, CustomDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}
	@Override
	public final void onAction(CustomDialog dlg) {
		// Closes the stored dialog, not dlg, before starting ConfigAppWallActivity, with launcher
		// as the Context.
		dialog.dismiss();
		Intent intent = new Intent(launcher, ConfigAppWallActivity.class);
		launcher.startActivity(intent);
	}
}
