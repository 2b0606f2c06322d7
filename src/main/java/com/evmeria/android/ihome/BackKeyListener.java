/*
 * Dialog key listener that returns true for the Back and Home key codes, so the dialog ignores
 * them, and false for every other key.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
implements DialogInterface.OnKeyListener
{
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME);
	}
}
