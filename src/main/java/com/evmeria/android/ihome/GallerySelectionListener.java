/*
 * Keeps PicWallActivity in step with the gallery's selection. It stores the selected index,
 * rewrites the page label and clears the zoom and span state, so each newly selected picture
 * starts unzoomed.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ihome.core.MyApplication;

// 切换图片时更新页码并复位缩放
final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
    final PicWallActivity activity;

    GallerySelectionListener(PicWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.imageIndex = position;
        // The position is 0-based and the label counts from 1: selecting position 2 with 5 urls
        // gives "3/5" between the two string resources.
        activity.pageIndicator.setText(MyApplication.getStringById(R.string.comma) + (position + 1) + "/" + activity.imageUrls.length
                + MyApplication.getStringById(R.string.zhang));
        // All four resets run on every selection; otherwise a zoom or span from the previous
        // picture would carry over.
        PicWallActivity.resetZoomScale(activity);
        PicWallActivity.resetZooming(activity);
        PicWallActivity.resetLastSpan(activity);
        PicWallActivity.resetCurrentSpan(activity);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
