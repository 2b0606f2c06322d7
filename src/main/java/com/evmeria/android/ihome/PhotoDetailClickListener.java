/*
 * Opens the app detail from the photo wall: when the activity has a detailButton, it logs
 * show_detail with label picwall and calls showAppDetail; otherwise the click is ignored.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class PhotoDetailClickListener implements View.OnClickListener {

    /** The activity. */
    final PhotoWallActivity activity;

    /**
     * PhotoDetailClickListener.
     *
     * @param activity
     */
    PhotoDetailClickListener(PhotoWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.detailButton != null) {
            Stats.trackEventLabel(activity, "show_detail", "picwall");
            activity.showAppDetail();
        }
    }
}
