/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;

public final class DismissOnClickListener implements
		DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
