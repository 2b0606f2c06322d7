/*
 * Orders ItemInfo objects by ascending position; arguments of any other type throw
 * ClassCastException.
 */
package com.evmeria.android.ihome;

import java.util.Comparator;

public final class ItemIndexComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		final ItemInfo first = (ItemInfo) lhs, second = (ItemInfo) rhs;
		return first.position - second.position;
	}
}
