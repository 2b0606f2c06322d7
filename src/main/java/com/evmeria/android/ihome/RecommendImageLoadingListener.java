/*
 * Sizes recommend images to half the screen width while keeping their aspect ratio. A placeholder
 * is shown and sized when loading starts and when it fails. The loaded bitmap sets the final
 * height on completion. Each sizing step replaces the view's layout params with new LinearLayout
 * params, and cancellation changes nothing.
 */
package com.evmeria.android.ihome;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmeria.android.ihome.ui.market.MarketRecommendView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class RecommendImageLoadingListener implements ImageLoadingListener {

	final MarketRecommendView view;
	
	public RecommendImageLoadingListener(MarketRecommendView v) {
		this.view = v;
	}
	
	@Override
	public final void onLoadingCancelled(String imageUri, View imageView) {

	}

	@Override
	public final void onLoadingComplete(String imageUri, View imageView, Bitmap bitmap) {
		if (bitmap != null) {
			// Every operand is an int, so the division truncates before the result becomes a
			// float; for example, a 1080 px screen and a 400×300 bitmap give 540 * 300 / 400 =
			// 405.
			float ret = MarketRecommendView.getScreenWidth(view) / 2 * bitmap.getHeight() / bitmap.getWidth();		// 图片等比
			((ImageView)imageView).setLayoutParams(new LinearLayout.LayoutParams(MarketRecommendView.getScreenWidth(view)/ 2, (int) ret));
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
		((ImageView)imageView).setImageResource(R.drawable.default_iamge_loading);
		// The placeholder's intrinsic size sets the height in the same way, so the failed slot
		// keeps the placeholder's proportions.
		float ret = MarketRecommendView.getScreenWidth(view) / 2 * ((ImageView)imageView).getDrawable().getIntrinsicHeight() / ((ImageView)imageView).getDrawable().getIntrinsicWidth();		// 图片等比
		((ImageView)imageView).setLayoutParams(new LinearLayout.LayoutParams(MarketRecommendView.getScreenWidth(view)/ 2, (int) ret));
	}

	@Override
	public final void onLoadingStarted(String imageUri, View imageView) {
		((ImageView)imageView).setImageResource(R.drawable.default_iamge_loading);
		// Sizing the placeholder here reserves the slot at half-screen width before the bitmap
		// arrives.
		float ret = MarketRecommendView.getScreenWidth(view) / 2 * ((ImageView)imageView).getDrawable().getIntrinsicHeight() / ((ImageView)imageView).getDrawable().getIntrinsicWidth();		// 图片等比
		((ImageView)imageView).setLayoutParams(new LinearLayout.LayoutParams(MarketRecommendView.getScreenWidth(view)/ 2, (int) ret));	
	}

}
