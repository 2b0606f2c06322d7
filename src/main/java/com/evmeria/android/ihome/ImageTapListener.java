/*
 * Toggles PicWallActivity's indicator view on each tap. GONE is used instead of INVISIBLE, so the
 * view takes no layout space while hidden.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 点击图片时显示或隐藏页码和按钮
final class ImageTapListener implements View.OnClickListener {
    final PicWallActivity activity;

    ImageTapListener(PicWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.indicatorView.setVisibility(activity.indicatorView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
