/*
 * Click listener for screenshot thumbnails that opens PhotoWallActivity at the tapped index,
 * passing the screenshot URLs, the app id and the app info.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class PhotoClickListener implements View.OnClickListener {
	final OnlineAppDetailActivity activity;
	
	public PhotoClickListener(OnlineAppDetailActivity activity){
		super();
		this.activity = activity;
	}
				
	@Override
	public void onClick(View v) {
		// The index comes from the view's tag; views with no tag are ignored.
		Integer index = (Integer) v.getTag();
		if (index == null) {
			return;
		}
		// Nothing opens unless the app id is non-empty and at least one screenshot URL exists.
		if (!StringUtils
				.isEmpty(OnlineAppDetailActivity.getAppId(activity))
				&& (OnlineAppDetailActivity.getScreenshotUrls(activity) != null) && (OnlineAppDetailActivity
				.getScreenshotUrls(activity).length > 0)
				&& ((index > 0)
				|| (index < OnlineAppDetailActivity.getScreenshotUrls(activity).length))) {
			PhotoWallActivity
					.start(activity,
							index,
							OnlineAppDetailActivity.getScreenshotUrls(activity),
							OnlineAppDetailActivity.getAppId(activity),
							OnlineAppDetailActivity.getAppInfo(activity));
		}
	}
}
