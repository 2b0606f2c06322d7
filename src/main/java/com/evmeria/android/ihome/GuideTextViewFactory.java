/*
 * Builds each child TextView for a text switcher on the first-baby guide, with 45 sp text in a
 * fixed colour given as a packed int.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

final class GuideTextViewFactory implements ViewSwitcher.ViewFactory
{
	final GuideSetFirstBabyActivity activity;
	
	GuideTextViewFactory(GuideSetFirstBabyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final View makeView()
	{
		TextView tv = new TextView(activity);
		tv.setTextSize(45.0F);
		tv.setTextColor(-9779714);
		
		return tv;
	}	
}
