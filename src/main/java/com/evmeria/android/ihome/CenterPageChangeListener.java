/*
 * Page listener for ParentsCenterActivity's pager; only selection is handled, and the scroll
 * callbacks are empty.
 */
package com.evmeria.android.ihome;

// 家长中心翻页时移动页签指示条
final class CenterPageChangeListener implements PageChangeListener {
    final ParentsCenterActivity activity;

    CenterPageChangeListener(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        ParentsCenterActivity.animateIndicator(activity, position);
        // currentPage is one-based: selecting position 0 stores 1.
        activity.currentPage = position + 1;
    }
}
