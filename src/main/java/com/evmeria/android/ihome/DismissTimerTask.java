/*
 * Runnable that dismisses its ModeChoiceDialog; ModeChoiceDialog posts it with a delay from
 * show().
 */
package com.evmeria.android.ihome;

final class DismissTimerTask implements Runnable {
	final ModeChoiceDialog dialog;

	DismissTimerTask(ModeChoiceDialog modeChoice) {
		dialog = modeChoice;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}
}
