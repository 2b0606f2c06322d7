/*
 * Sizes a banner ImageView to half the given width while keeping aspect ratio: on completion from
 * the bitmap's size, at start and on failure from the broken_avatar_small placeholder's intrinsic
 * size. Cancelling leaves the view as it is.
 */
package com.evmeria.android.ihome;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageFitListener implements ImageLoadingListener {
    final BannerViewHolder holder;
    final int imageWidth;

    ImageFitListener(BannerViewHolder holder, int imageWidth) {
        this.holder = holder;
        this.imageWidth = imageWidth;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // Integer math, multiplying before dividing: imageWidth 720 and a 400x200 bitmap give
            // width 360 and height 360 * 200 / 400 = 180.
            int height = (((imageWidth) / 2) * loadedImage.getHeight()) / loadedImage.getWidth();
            ((ImageView) view).setLayoutParams(new LinearLayout.LayoutParams((imageWidth) / 2, height));
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((ImageView) view).setImageResource(R.drawable.broken_avatar_small);
        // The placeholder's intrinsic size sets the height until a real image arrives.
        int height2 = (((imageWidth) / 2) * ((ImageView) view).getDrawable().getIntrinsicHeight()) / ((ImageView) view).getDrawable().getIntrinsicWidth();
        ((ImageView) view).setLayoutParams(new LinearLayout.LayoutParams((imageWidth) / 2, height2));
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        ((ImageView) view).setImageResource(R.drawable.broken_avatar_small);
        int height2 = (((imageWidth) / 2) * ((ImageView) view).getDrawable().getIntrinsicHeight()) / ((ImageView) view).getDrawable().getIntrinsicWidth();
        ((ImageView) view).setLayoutParams(new LinearLayout.LayoutParams((imageWidth) / 2, height2));
    }
}
