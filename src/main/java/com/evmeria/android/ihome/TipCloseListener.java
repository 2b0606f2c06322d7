/*
 * Click handler that hides the tips of the other pages by calling AppWallActivity.hideOtherTips on
 * the held activity.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 关闭其它页的提示
final class TipCloseListener implements View.OnClickListener {
    final AppWallActivity activity;

    TipCloseListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppWallActivity.hideOtherTips(activity);
    }
}
