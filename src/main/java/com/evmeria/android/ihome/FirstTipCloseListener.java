/*
 * Closes the first page's tip on AppWallActivity and stores setShowTips(false) in Prefs, so the
 * tip stays off afterwards.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 关闭第一页的提示，以后不再显示
final class FirstTipCloseListener implements View.OnClickListener {
    final AppWallActivity activity;

    FirstTipCloseListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppWallActivity.hideFirstTip(activity);
        Prefs.setShowTips(false);
    }
}
