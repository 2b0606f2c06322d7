/*
 * A click handler that opens the app detail for the PicWallActivity it was built with, through
 * that activity's static showAppDetail.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 进入应用详情
final class DetailClickListener implements View.OnClickListener {
    final PicWallActivity activity;

    DetailClickListener(PicWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PicWallActivity.showAppDetail(activity);
    }
}
