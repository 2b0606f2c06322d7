/*
 * Draws one horizontal line per adapter page, centred, using the selected paint for the current
 * page. The current page comes from the pager's page-change callbacks or from setCurrentItem. The
 * page count is read from the adapter on every global layout, measure and draw, so the view
 * resizes when pages are added or removed. Until setViewPager is called the count is 0 and nothing
 * is drawn.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One short line per page of a ViewPager, the current page's line highlighted.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both sizes are in pixels, converted from dp at the screen density.
     */
    private final float lineWidth;
    private final float gapWidth;
    private ViewPager viewPager;
    private int currentPage;
    private int pageCount;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        gapWidth = 4 * density;
        selectedPaint.setColor(0xFF33B5E5);
        unselectedPaint.setColor(0xFFBBBBBB);
        selectedPaint.setStrokeWidth(2 * density);
        unselectedPaint.setStrokeWidth(2 * density);
        // Stays registered for the life of the view, so page-count changes are picked up after any
        // layout in the window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // The pager's single page-change listener is replaced by this indicator.
        pager.setOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        // Picks up the new pager's page count at once instead of waiting for the next layout.
        onGlobalLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (viewPager != null)
            viewPager.setCurrentItem(item);
        // Also set directly, so the indicator is right even without a pager and before any
        // page-change callback.
        currentPage = item;
        invalidate();
    }

    private int count() {
        // 0 without a pager or adapter, which leaves the view empty.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    /** The pager's adapter may change its page count at any time; redraw when it did. */
    @Override
    public void onGlobalLayout() {
        if (count() != pageCount) {
            // pageCount only detects changes; measuring and drawing call count() themselves.
            pageCount = count();
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // E.g. 3 pages at density 2 with no padding: 3*24 + 2*8 = 88 px wide.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * lineWidth + Math.max(0, count - 1) * gapWidth);
        // Height is one stroke width plus padding and 1 px, so the line is not cut off.
        int height = (int) (getPaddingTop() + getPaddingBottom() + selectedPaint.getStrokeWidth()) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0)
            return;
        // Clamped so a page index left over from a larger adapter highlights the last line.
        int current = Math.min(currentPage, count - 1);
        float total = count * lineWidth + (count - 1) * gapWidth;
        // Centres the lines between the paddings: 88 px of lines in a 200 px view start at x 56.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * (lineWidth + gapWidth);
            canvas.drawLine(x, y, x + lineWidth, y, i == current ? selectedPaint : unselectedPaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
