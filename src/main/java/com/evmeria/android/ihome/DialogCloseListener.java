package com.evmeria.android.ihome;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int extra) {
		// Only closes the dialog; the extra argument is ignored.
		dialog.dismiss();
	}

}
