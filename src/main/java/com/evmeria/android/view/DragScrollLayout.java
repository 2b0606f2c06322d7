/*
 * Lays out each child at this view's full width, side by side, and moves between them by changing
 * the scroll x. A horizontal move past the touch slop makes onInterceptTouchEvent take the
 * gesture. onTouchEvent then drags the scroll and, on release, picks a page from the fling
 * velocity or the nearest page and passes it to setCurrentItem. setCurrentItem animates through
 * the Scroller with a self-reposting runnable and keeps currentPage and KidWallConfig.currentPage
 * in step; DragGridView's page turns read that shared value.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.evmeria.android.ihome.KidWallConfig;
import com.evmeria.android.ihome.OnPageSelectListener;

/**
 * Shows its children as pages side by side, one page wide each, and snaps to a page after a
 * horizontal swipe. Vertical moves and the drags of the grids inside are left to the children.
 */
public class DragScrollLayout extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Four times the system minimum, so only a brisk swipe counts as a fling and a slow drag
     * settles on the nearest page.
     */
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnPageSelectListener pageListener;
    /**
     * Index of the selected page, set together with KidWallConfig.currentPage whenever this class
     * changes it.
     */
    private int currentPage;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * True once the current gesture has been taken from the children; onInterceptTouchEvent
     * returns it.
     */
    private boolean swiping;

    /**
     * Advances the Scroller one step per animation frame and stops re-posting when the scroll has
     * finished.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };

    public DragScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setPageListener(OnPageSelectListener listener) {
        pageListener = listener;
    }

    /**
     * Scrolls to the page and, when it is another page, records it in KidWallConfig.currentPage
     * and tells the page listener.
     */
    public void setCurrentItem(int page) {
        // Out-of-range pages are clamped: -1 becomes 0, and page 5 with 3 children becomes 2. With
        // no children the min gives -1 and the max turns it into 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        // dx is measured from the current scroll, so a partly dragged page finishes from where the
        // finger left it.
        int dx = page * getWidth() - getScrollX();
        scroller.forceFinished(true);
        if (dx != 0) {
            // The animation takes 2 ms per pixel, up to 500 ms: a 100 px settle takes 200 ms, and
            // a full 720 px page takes 500 ms.
            scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 500));
            // Removing before posting keeps a single runnable stepping the animation.
            removeCallbacks(scrollStep);
            postOnAnimation(scrollStep);
        }
        // The listener hears only real changes; snapping back to the same page scrolls without a
        // callback.
        if (page != currentPage) {
            currentPage = page;
            KidWallConfig.currentPage = page;
            if (pageListener != null)
                pageListener.onPageSelected(page);
        }
    }

    @Override
    public void removeAllViews() {
        // Resets the scroll, the page and the shared KidWallConfig page to 0, so a refilled layout
        // starts on its first page.
        super.removeAllViews();
        scroller.forceFinished(true);
        scrollTo(0, 0);
        currentPage = 0;
        KidWallConfig.currentPage = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured at exactly this view's size, so each one fills a page.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width; in a 720 px view the third child sits at
            // 1440..2160.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Re-snaps to the current page after a size change, but not during an animation, which
        // would cut the scroll short.
        if (scroller.isFinished())
            scrollTo(currentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            // A DOWN during a running page animation is taken at once, so the finger catches the
            // moving pages.
            swiping = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = Math.abs(ev.getX() - downX);
            // Only a move wider than the slop and more horizontal than vertical starts a swipe.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                swiping = true;
                // Resetting lastX makes the drag in onTouchEvent start here instead of jumping by
                // the slop distance.
                lastX = ev.getX();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            swiping = false;
            break;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // One tracker per gesture, created on first use and recycled on UP or CANCEL.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Stops any running animation so the finger takes over.
            scroller.forceFinished(true);
            downX = lastX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            // The scroll is kept between the first and last page: with 3 pages of 720 px, between
            // 0 and 1440.
            int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
            int x = getScrollX() + (int) (lastX - ev.getX());
            scrollTo(Math.max(0, Math.min(x, maxX)), 0);
            lastX = ev.getX();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            int page;
            // A positive velocity means the finger moved right, so the previous page is chosen;
            // setCurrentItem clamps the result.
            if (velocity > minFlingVelocity)
                page = currentPage - 1;
            else if (velocity < -minFlingVelocity)
                page = currentPage + 1;
            else
                page = getWidth() > 0 ? (getScrollX() + getWidth() / 2) / getWidth() : currentPage;
            setCurrentItem(page);
            velocityTracker.recycle();
            velocityTracker = null;
            swiping = false;
            break;
        }
        // Always consumes; events arrive here only after intercepting, or when no child took the
        // DOWN.
        return true;
    }
}
