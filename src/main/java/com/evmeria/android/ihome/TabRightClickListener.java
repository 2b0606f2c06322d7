/*
 * Click handler for the right tab of ParentsCenterActivity's second page: it selects the right tab
 * and clears the left one, so one tab shows selected.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 第二页右侧页签
final class TabRightClickListener implements View.OnClickListener {
    final ParentsCenterActivity activity;

    TabRightClickListener(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.tabRight.setSelected(true);
        activity.tabLeft.setSelected(false);
    }
}
