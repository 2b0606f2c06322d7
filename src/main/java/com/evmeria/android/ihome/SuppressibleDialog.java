/*
 * Dialog whose show() does nothing once disableShow() has been called; nothing in this class turns
 * showing back on.
 */
package com.evmeria.android.ihome;

import android.app.Dialog;

public final class SuppressibleDialog extends Dialog {
	private boolean showEnabled = true;
	
	public final void disableShow() {
		showEnabled = false;
	}

	@Override
	public final void show() {
		if (showEnabled) {
			super.show();
		}
	}

	protected SuppressibleDialog() {
		super(null);
	}
}
