/*
 * Selects girl in the baby-info form: sets sex to 1, marks only the girl button as selected, and
 * swaps in the girl default avatar unless a custom header image is set, as tracked by hasHeader.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class GenderOneClickListener implements View.OnClickListener {

    /** The activity. */
    final SetBabyInfoActivity activity;

    /**
     * Instantiates a new gender one click listener.
     *
     * @param activity
     */
    GenderOneClickListener(SetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sex = "1";
        if (!activity.hasHeader) {
            activity.headerImage.setImageResource(R.drawable.default_head_girl);
        }
        activity.boyButton.setSelected(false);
        activity.girlButton.setSelected(true);
    }
}
