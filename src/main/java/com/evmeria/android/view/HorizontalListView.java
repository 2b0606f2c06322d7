/*
 * Builds one child per adapter item, lays the children out left to right at their natural widths,
 * and scrolls the row through scrollTo. Children are rebuilt on the next measure or layout
 * whenever dataChanged has been set by setAdapter or by the data-set observer. A GestureDetector
 * fed from dispatchTouchEvent scrolls the row, flings it through the Scroller and a self-reposting
 * runnable, and turns taps into item clicks. maxX, computed in onLayout, bounds every scroll.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * The adapter's views in one row, scrolled and flung sideways. While it is touched and has more
 * than fits, the pager around it (the conflict view, else parentPager) keeps its hands off.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Static and shared by every instance; used only when no conflict view is set.
     */
    public static ViewPager parentPager;

    private ListAdapter adapter;
    private ViewPager conflictView;
    /**
     * Set when the adapter or its data changes; the next onMeasure or onLayout rebuilds every
     * child and clears it.
     */
    private boolean dataChanged;
    /**
     * Largest scroll x: how far the row plus padding extends past the view width, and 0 when
     * everything fits.
     */
    private int maxX;
    private final Scroller scroller;
    private final GestureDetector detector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Children are not touched here; they are rebuilt during the layout pass that
            // requestLayout causes.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidation is handled like a change.
            onChanged();
        }
    };

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling.
                scroller.forceFinished(true);
                ViewGroup outer = conflictView != null ? conflictView : parentPager;
                // The row claims the gesture only when it can scroll; a row that fits leaves
                // swipes to the pager.
                if (maxX > 0 && outer != null)
                    outer.requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old position minus the new one, so a finger moving left scrolls
                // the content right; clamp keeps the scroll within 0..maxX.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated for the same reason; the min and max x arguments keep the
                // fling within 0..maxX.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                postOnAnimation(flingStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adds the scroll to turn the tap into content coordinates; child i is item i
                // because every item gets a child.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Only the first child containing x is clicked; taps on padding or past
                        // the last child do nothing.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    public void setConflictView(ViewPager view) {
        conflictView = view;
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, maxX));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unhooks the observer from the old adapter so its changes no longer rebuild this row.
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(observer);
        dataChanged = true;
        // A new adapter starts at the left end.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Children map one-to-one onto items, so the child at that index is used; an index with no
        // child does nothing.
        View child = getChildAt(position);
        if (child != null)
            scrollTo(clamp(child.getLeft()), 0);
    }

    private void addChildren() {
        // Every rebuild discards all children and creates them again with no recycled views.
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null)
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Passing true for preventRequestLayout avoids starting another layout pass from
            // inside this one.
            addViewInLayout(child, -1, params, true);
        }
        dataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged)
            addChildren();
        // Children may be as tall as this view allows but no taller; under an unspecified height
        // they choose their own.
        int childHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Unspecified widths let each child keep its natural width, which is what makes the
            // row wider than the view.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width always takes the given size, while height wraps the tallest child plus padding:
        // children 80 and 120 px tall with 8 px padding above and below give 136 px, within the
        // spec's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (dataChanged) {
            addChildren();
            // Children rebuilt here have not been measured yet, so they are measured before being
            // placed.
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // E.g. three 300 px children with no padding in a 720 px view: x ends at 900, so maxX is
        // 180.
        maxX = Math.max(0, x + getPaddingRight() - (right - left));
        // Pulls the scroll back into range after the content has shrunk.
        scrollTo(clamp(getScrollX()), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first and the detector sees it as well, so a drag that starts on
        // a child still scrolls the row.
        boolean handled = super.dispatchTouchEvent(ev);
        return detector.onTouchEvent(ev) | handled;
    }
}
