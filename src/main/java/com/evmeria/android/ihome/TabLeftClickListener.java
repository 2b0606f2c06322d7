/*
 * Click handler for the left tab of ParentsCenterActivity's second page: it selects the left tab
 * and clears the right one, so one tab shows selected.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 第二页左侧页签
final class TabLeftClickListener implements View.OnClickListener {
    final ParentsCenterActivity activity;

    TabLeftClickListener(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.tabLeft.setSelected(true);
        activity.tabRight.setSelected(false);
    }
}
