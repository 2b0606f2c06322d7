/*
 * Image-loader listener that resizes the target view once a cover bitmap arrives; its other
 * callbacks do nothing.
 */
package com.evmeria.android.ihome;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class CoverImageLoadListener implements
		ImageLoadingListener {
	final OnlineAppDetailActivity activity;
	/**
	 * Used as the fixed target height, not as a width.
	 */
	final int width;
	
	public CoverImageLoadListener(OnlineAppDetailActivity activity,int width){
		super();
		this.activity = activity;
		this.width = width;
	}
	
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1,
			Bitmap arg2) {
		// Null or recycled bitmaps are skipped because their dimensions can't be read.
		if (arg2 != null && !arg2.isRecycled()) {
			ViewGroup.LayoutParams lp = arg1.getLayoutParams();
			// fixed height, width scaled to keep the bitmap's aspect ratio
			lp.height = width;
			// Example: with width 200 and a 400x300 bitmap, the height becomes 200 and the width
			// 200*400/300 = 266 after integer division.
			lp.width = lp.height * arg2.getWidth()
					/ arg2.getHeight();
			arg1.setLayoutParams(lp);
		}
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1,
			FailReason arg2) {
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}
}
