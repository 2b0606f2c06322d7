/*
 * A ListView that measures how far a finger drags past either end and turns a long enough drag
 * into one load request. onTouchEvent adds up the drag in pulled while the list sits at its top
 * (positive) or bottom (negative). On release it compares pulled with pullDistance, and the end
 * whose flag is enabled shows its spinner and calls the XListViewListener. loading blocks further
 * requests until a() clears it. Every touch event still reaches ListView, so normal scrolling is
 * kept.
 */
package com.evmeria.android.common.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evmeria.android.ihome.XListViewListener;

/**
 * A ListView that asks its listener for more rows when it is pulled down past its first row
 * (if setIsPulldownLoadmore(true)) or up past its last row (if setPullLoadEnable(true)). A
 * spinner shows at that end until a() is called.
 */
public class XListView extends ListView {
    private final View headerSpinner;
    private final View footerSpinner;
    /**
     * 60 dp in pixels; for example, density 2.0 needs a drag of 120 px.
     */
    private final int pullDistance;
    private XListViewListener listener;
    private boolean pullLoadEnable;
    private boolean pulldownLoadmore;
    private boolean loading;
    private float lastY;
    private float pulled;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerSpinner = new ProgressBar(context);
        footerSpinner = new ProgressBar(context);
        // Header and footer are added as unselectable, so the spinner rows never give item clicks.
        addHeaderView(wrap(headerSpinner), null, false);
        addFooterView(wrap(footerSpinner), null, false);
    }

    private View wrap(View spinner) {
        LinearLayout holder = new LinearLayout(getContext());
        holder.setGravity(Gravity.CENTER);
        spinner.setVisibility(View.GONE);
        holder.addView(spinner);
        return holder;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setIsPulldownLoadmore(boolean pulldown) {
        pulldownLoadmore = pulldown;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /** Ends the load: hides the spinner and lets the next pull load again. */
    public void a() {
        loading = false;
        headerSpinner.setVisibility(View.GONE);
        footerSpinner.setVisibility(View.GONE);
    }

    private boolean atTop() {
        // The list is at the top when position 0 is the first shown and its view is not above the
        // top padding; with no children it counts as at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private boolean atBottom() {
        // The list is at the bottom when the last adapter position, the footer, is shown and its
        // bottom edge fits inside the bottom padding.
        return getLastVisiblePosition() == getCount() - 1
                && (getChildCount() == 0 || getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getListPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            // A new gesture always starts with no pull.
            pulled = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Once a pull has begun, moving back still changes it, but it is clamped at zero so it
            // cannot change sign. At the top, +80 then -30 leaves 50, and a further -70 gives 0.
            // Leaving both ends resets it.
            if (atTop() && (dy > 0 || pulled > 0))
                pulled = Math.max(0, pulled + dy);
            else if (atBottom() && (dy < 0 || pulled < 0))
                pulled = Math.min(0, pulled + dy);
            else
                pulled = 0;
            break;
        case MotionEvent.ACTION_UP:
            // With pullDistance 120, pulled 150 loads from the top only if pull-down loading is
            // on, and -150 loads from the bottom only if pullLoadEnable is set.
            boolean top = pulled > pullDistance && pulldownLoadmore;
            if (!loading && listener != null && (top || pulled < -pullDistance && pullLoadEnable)) {
                loading = true;
                (top ? headerSpinner : footerSpinner).setVisibility(View.VISIBLE);
                listener.onLoadMore();
            }
            // Cleared on every release, whether or not a load started.
            pulled = 0;
            break;
        }
        // The event always reaches ListView, so a pull never blocks scrolling or clicks.
        return super.onTouchEvent(ev);
    }
}
