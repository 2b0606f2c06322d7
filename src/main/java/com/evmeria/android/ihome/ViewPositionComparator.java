/*
 * Sorts pager child views so that non-decor views come before decor views, each group in ascending
 * layout position. Every view must carry ViewPager.LayoutParams.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.view.ViewPager.LayoutParams;

import java.util.Comparator;

public final class ViewPositionComparator implements Comparator<View> {
	@Override
	public final int compare(View lhs, View rhs) {
		LayoutParams llp = (LayoutParams) lhs.getLayoutParams();
		LayoutParams rlp = (LayoutParams) rhs.getLayoutParams();
		if (llp.isDecor != rlp.isDecor) {
			return llp.isDecor ? 1 : -1;
		}
		return llp.position - rlp.position;
	}
}
