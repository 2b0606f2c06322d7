/*
 * Intercepts a child's touches only when both the ScrollView's own test and a GestureDetector
 * running ScrollGestureListener return true for the event. scrollIntercepted is reset to true on
 * each DOWN and can be read or set through the static accessors.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.evmeria.android.ihome.ScrollGestureListener;

/**
 * A ScrollView that takes only vertical scrolls from its children; a scroll that starts
 * horizontally stays with the child for the rest of the gesture.
 */
public class MyScrollView extends ScrollView {
    private final GestureDetector detector;
    /**
     * Reset to true on each DOWN, so every gesture starts out interceptable.
     */
    private boolean scrollIntercepted = true;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    public static boolean isScrollIntercepted(MyScrollView view) {
        return view.scrollIntercepted;
    }

    public static void setScrollIntercepted(MyScrollView view, boolean intercepted) {
        view.scrollIntercepted = intercepted;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            scrollIntercepted = true;
        // super runs first on every event, so the ScrollView keeps tracking the gesture even when
        // the detector says no.
        boolean intercept = super.onInterceptTouchEvent(ev);
        return detector.onTouchEvent(ev) && intercept;
    }
}
