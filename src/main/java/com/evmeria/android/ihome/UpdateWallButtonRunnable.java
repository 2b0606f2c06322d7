/*
 * Binds the choice grid to a new AppGridAdapter over the loaded apps and current pageIds. It also
 * sets the confirm button from the selection, then dismisses the progress indicator. It runs after
 * LoadWhitelistRunnable through the activity's handler2.
 */
package com.evmeria.android.ihome;

import android.graphics.Color;
import android.widget.Button;

import java.util.ArrayList;

// 更新应用墙网格与确认按钮
final class UpdateWallButtonRunnable implements Runnable {
    final LoadWhitelistRunnable outer;

    UpdateWallButtonRunnable(LoadWhitelistRunnable outer) {
        super();
        this.outer = outer;
    }

    @Override
    public final void run() {
        // A failed or empty load leaves apps null; an empty list gives the adapter something to
        // show and later code something to iterate.
        if (outer.activity.apps == null) {
            outer.activity.apps = new ArrayList();
        }
        outer.activity.adapter = new AppGridAdapter(outer.activity.apps, outer.activity.pageIds, outer.activity, false);
        outer.activity.gridView.setAdapter(outer.activity.adapter);
        Button btnConfirm = (Button) outer.activity.findViewById(R.id.btn_confirm);
        // Enabled when localApps is non-empty; the count in the label comes from pageIds, which
        // LoadWhitelistRunnable fills with one category per selected app.
        if (outer.activity.localApps.size() > 0) {
            btnConfirm.setBackgroundResource(R.drawable.shape_oval_yellow_bg);
            btnConfirm.setText(outer.activity.getResources().getString(R.string.btn_text_next) + "(" + outer.activity.pageIds.size() + ")");
            btnConfirm.setTextColor(Color.WHITE);
            btnConfirm.setClickable(true);
            btnConfirm.setOnClickListener(outer.activity);
        } else {
            btnConfirm.setClickable(false);
            btnConfirm.setBackgroundResource(R.drawable.shape_oval_gray_bg);
            btnConfirm.setText(outer.activity.getResources().getString(R.string.btn_text_next));
            btnConfirm.setTextColor(Color.BLACK);
        }
        // Dismissed last, so the indicator stays until the grid and button are both ready.
        outer.activity.dismissProgress();
    }
}
