/*
 * Builds each child view for the guide's image switcher: an ImageView that fills its frame and
 * shows the image centred at its own size, without scaling.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class GuideImageViewFactory implements ViewSwitcher.ViewFactory
{
	final GuideActivity activity;
	
	GuideImageViewFactory(GuideActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final View makeView()
	{
		ImageView iView = new ImageView(activity);
		iView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		iView.setScaleType(ImageView.ScaleType.CENTER);
		
		return iView;
	}
}
