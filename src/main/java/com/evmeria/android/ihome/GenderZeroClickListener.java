/*
 * Selects boy in the baby-info form: sets sex to 0, marks only the boy button as selected, and
 * swaps in the boy default avatar unless a custom header image is set, as tracked by hasHeader.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class GenderZeroClickListener implements View.OnClickListener {

    /** The activity. */
    final SetBabyInfoActivity activity;

    /**
     * Instantiates a new gender zero click listener.
     *
     * @param activity
     */
    GenderZeroClickListener(SetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sex = "0";
        if (!activity.hasHeader) {
            activity.headerImage.setImageResource(R.drawable.default_head_boy);
        }
        activity.boyButton.setSelected(true);
        activity.girlButton.setSelected(false);
    }
}
