/*
 * On a page change, this records the index, shows that page's state icon and focuses its grid. The
 * index must be valid for both stateIcons and gridViews.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.view.InScrollDragGridView;

// 主界面页面切换监听
final class ScrollPageListener implements OnPageSelectListener {
    final AppWallActivity activity;

    ScrollPageListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int index) {
        activity.currentState = index;
        activity.stateImage.setImageResource(activity.stateIcons[index]);
        ((InScrollDragGridView) activity.gridViews.get(index)).requestFocus();
    }
}
