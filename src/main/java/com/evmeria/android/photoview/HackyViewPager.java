/*
 * ViewPager that wraps both touch entry points in try/catch. An IllegalArgumentException or
 * ArrayIndexOutOfBoundsException from the pager's own handling makes the method return false
 * instead of crashing.
 */
package com.evmeria.android.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable photos: the pager's own touch handling can throw on multi-touch
 * (pinching), which is then ignored.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False means no intercept, so the event goes on to the child, such as a PhotoView
            // being pinched.
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False tells the caller this event was not consumed.
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }
}
