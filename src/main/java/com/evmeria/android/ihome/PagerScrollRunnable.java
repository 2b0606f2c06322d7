/*
 * Runnable that ends the pager's current scroll and then calls populate, in that order.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.view.ViewPager;

public final class PagerScrollRunnable implements Runnable {
	final ViewPager pager;
	public PagerScrollRunnable(ViewPager viewPager) {
		pager = viewPager;
	}

	@Override
	public final void run() {
		ViewPager.endScroll(pager);
		pager.populate();
	}
}
