/*
 * Data-set observer that calls the pager's dataSetChanged for both change and invalidation of the
 * adapter's data.
 */
package com.evmeria.android.ihome;

import android.database.DataSetObserver;

import com.evmeria.android.view.ViewPager;

public final class PagerDataObserver extends DataSetObserver {
	final ViewPager pager;
	private PagerDataObserver(ViewPager viewPager) {
		pager = viewPager;
	}

	/**
	 * The byte argument is ignored; it only gives a public constructor with a signature distinct
	 * from the private one.
	 */
	public PagerDataObserver(ViewPager viewPager, byte unused) {
		this(viewPager);
	}

	@Override
	public final void onChanged() {
		pager.dataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		pager.dataSetChanged();
	}
}
