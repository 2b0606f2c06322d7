/*
 * A click cancels the pending delayed dismiss and posts it to run at once, so any click closes the
 * dialog.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class RestartTimerClickListener implements View.OnClickListener {
	final ModeChoiceDialog dialog;

	RestartTimerClickListener(ModeChoiceDialog modeChoice) {
		dialog = modeChoice;
	}

	@Override
	public final void onClick(View v) {
		dialog.handler.removeCallbacks(dialog.dismissTask);
		dialog.handler.post(dialog.dismissTask);
	}
}
