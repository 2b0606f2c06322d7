/*
 * Finishes the adapter's context, cast to an Activity; KidDeskAdapter posts it one second after
 * starting the child launcher.
 */
package com.evmeria.android.ihome;

import android.app.Activity;

final class FinishActivityRunnable implements Runnable  {
	final KidDeskAdapter adapter;

	FinishActivityRunnable(KidDeskAdapter kidDeskAdapter) {
		adapter = kidDeskAdapter;
	}

	public final void run() {
		((Activity) adapter.context).finish();
	}
}
