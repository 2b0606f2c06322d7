/*
 * Dialog button handler that passes its map to HomeUtils.handleDeepLink and then dismisses the
 * dialog.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

public final class HashMapLaunchListener implements DialogInterface.OnClickListener {
	final Context context;
	final HashMap map;

	public HashMapLaunchListener(Context context, HashMap map) {
		this.context = context;
		this.map = map;
	}

	@Override
	public final void onClick(DialogInterface dialog, int extra) {
		// The stored context must be an Activity, or this cast throws ClassCastException.
		HomeUtils.handleDeepLink((Activity) context, map);
		dialog.dismiss();
	}

}
