/*
 * Alias of the support ViewPager.OnPageChangeListener that adds no methods.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
	// no additional constraint
}
