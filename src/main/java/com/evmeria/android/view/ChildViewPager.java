/*
 * Lets a nested pager keep a horizontal swipe from the pager around it: on every touch event it
 * asks the outer view not to intercept, and hands control back when the finger lifts or the
 * gesture is cancelled.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * A ViewPager inside another one: while it is touched and has pages to swipe, the outer pager
 * (parentPager, else the parent) does not take the swipe.
 */
public class ChildViewPager extends ViewPager {
    /**
     * Static and shared by every instance; when set, it is told to keep off instead of the direct
     * parent.
     */
    public static ViewPager parentPager;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent outer = parentPager != null ? parentPager : getParent();
        // With no adapter or a single page nothing is requested, so the outer pager swipes as
        // usual.
        if (outer != null && getAdapter() != null && getAdapter().getCount() > 1) {
            int action = ev.getActionMasked();
            outer.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
