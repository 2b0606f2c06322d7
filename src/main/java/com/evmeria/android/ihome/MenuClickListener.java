/*
 * The tap only forwards to showPauseDialog, and the clicked view is not used.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 菜单按钮打开暂停对话框
final class MenuClickListener implements View.OnClickListener {
    final AppWallActivity activity;

    MenuClickListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPauseDialog();
    }
}
