/*
 * Each click starts a new RefreshThread for ParentsCenterActivity, which reloads the horizontal
 * list.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 刷新横向列表
final class KidListClickListener implements View.OnClickListener {
    final ParentsCenterActivity activity;

    KidListClickListener(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new RefreshThread(activity).start();
    }
}
