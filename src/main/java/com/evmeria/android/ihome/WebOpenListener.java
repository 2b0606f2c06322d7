/*
 * Dialog button handler that dismisses its dialog and opens the stored title and URL through
 * WebActivity.start.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.DialogInterface;

public final class WebOpenListener implements
		DialogInterface.OnClickListener {
	final Context context;
	final String url;
	final String title;

	/**
	 * The constructor takes the title before the URL.
	 */
	public WebOpenListener(Context context, String title, String url) {
		this.context = context;
		this.url = url;
		this.title = title;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			WebActivity.start(context, title, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
