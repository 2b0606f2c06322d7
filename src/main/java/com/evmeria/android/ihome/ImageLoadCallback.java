/*
 * Delivers an icon loaded by ImageLoader to DownloadingView by matching the key against the tags
 * of the rows in its containerLayout.
 */
package com.evmeria.android.ihome;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a loaded icon into the DownloadingView row whose tag is the key.
 */
final class ImageLoadCallback {
    private final DownloadingView view;

    ImageLoadCallback(DownloadingView view) {
        this.view = view;
    }

    final void imageLoaded(Drawable drawable, String key) {
        View row = view.containerLayout.findViewWithTag(key);
        // The row may have been removed since the load began; in that case the drawable is
        // dropped.
        if (row != null) {
            ((ImageView) row.findViewById(R.id.downloadingIcon)).setImageDrawable(drawable);
        }
    }
}
