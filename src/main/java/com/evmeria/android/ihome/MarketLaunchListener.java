/*
 * Click handler for a list dialog that opens a fixed market details URI, with the intent limited
 * to the package of the AppItem at the clicked position.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class MarketLaunchListener implements DialogInterface.OnClickListener {
	final ArrayList items;
	final Activity activity;

	MarketLaunchListener(ArrayList list, Activity activity) {
		items = list;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW",Uri
					.parse("market://details?id=com.evmeria.android.ihome"));
			// which is the clicked row index, so items must line up with the dialog's rows and
			// hold only AppItem entries.
			intent.setPackage(((AppItem) items.get(which)).packageName);
			activity.startActivity(intent);
		} catch (Exception e) {
			// Failures, such as no activity handling the intent, are only printed.
			e.printStackTrace();
		}
	}

}
