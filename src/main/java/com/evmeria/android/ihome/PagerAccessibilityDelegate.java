/*
 * Accessibility delegate for the custom ViewPager. It reports the pager class name, marks the
 * pager scrollable when its adapter has more than one page, and fills scroll-event records with
 * the page count and current index. It also offers forward and backward scroll actions and
 * performs them by moving one page through setCurrentItem.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evmeria.android.view.ViewPager;

public final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
	final ViewPager pager;
	
	public PagerAccessibilityDelegate(ViewPager viewPager) {
		pager = viewPager;
	}

	    /**
	     * False when there is no adapter or the adapter has at most one page, e.g. a count of 1.
	     */
	    private boolean hasMultiplePages() {
	        return ViewPager.getAdapter(pager) != null && ViewPager.getAdapter(pager).getCount() > 1;
	    }

	    @Override
	    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
	        super.onInitializeAccessibilityEvent(host, event);
	        event.setClassName(ViewPager.class.getName());
	        final AccessibilityRecordCompat record = AccessibilityRecordCompat.obtain();
	        record.setScrollable(hasMultiplePages());
	        // Index fields are filled only for scroll events when an adapter is set; from and to
	        // both hold the current item.
	        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
	                && ViewPager.getAdapter(pager) != null) {
	            record.setItemCount(ViewPager.getAdapter(pager).getCount());
	            record.setFromIndex(ViewPager.getCurrentItem(pager));
	            record.setToIndex(ViewPager.getCurrentItem(pager));
	        }
	    }

	    @Override
	    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
	        super.onInitializeAccessibilityNodeInfo(host, info);
	        info.setClassName(ViewPager.class.getName());
	        info.setScrollable(hasMultiplePages());
	        // Direction 1 checks for a later page and -1 for an earlier one, so actions are
	        // offered only where a move is possible.
	        if (pager.canScrollHorizontally(1)) {
	            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
	        }
	        if (pager.canScrollHorizontally(-1)) {
	            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
	        }
	    }

	    @Override
	    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
	        // The base delegate gets the first chance; only actions it does not handle reach the
	        // page-scroll cases.
	        if (super.performAccessibilityAction(host, action, args)) {
	            return true;
	        }
	        switch (action) {
	            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
	                if (pager.canScrollHorizontally(1)) {
	                    // Moves one page, e.g. from item 2 to item 3. When the pager cannot move
	                    // that way, the case returns false.
	                    pager.setCurrentItem(ViewPager.getCurrentItem(pager) + 1);
	                    return true;
	                }
	            } return false;
	            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
	                if (pager.canScrollHorizontally(-1)) {
	                    pager.setCurrentItem(ViewPager.getCurrentItem(pager) - 1);
	                    return true;
	                }
	            } return false;
	        }
	        // Any other action is reported as not handled.
	        return false;
	    }
}
