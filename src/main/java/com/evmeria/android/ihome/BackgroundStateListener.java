/*
 * Sets the background of a banner image view around an image load. Start, failure and cancel show
 * a placeholder banner, and completion switches to a border drawable. The placeholder depends on
 * the device checks below.
 */
package com.evmeria.android.ihome;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BackgroundStateListener implements ImageLoadingListener {
    final AppListAdapter page;

    BackgroundStateListener(AppListAdapter page) {
        this.page = page;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        if (view != null) {
            // The alternate banner is used when page.brand equals the literal in this line or the
            // AppUtils system check returns true; otherwise the default banner. The same rule
            // repeats in the failure and start callbacks.
            if (!page.brand.equals("nubia") && !AppUtils.isNubiaSystem()) {
                view.setBackgroundResource(R.drawable.banner_3_default_0915_x3);
            } else {
                view.setBackgroundResource(R.drawable.banner_nubia);
            }
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            // Replaces the placeholder with a border drawable around the loaded image.
            view.setBackgroundResource(R.drawable.grey_point_boarder);
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view != null) {
            if (!page.brand.equals("nubia") && !AppUtils.isNubiaSystem()) {
                view.setBackgroundResource(R.drawable.banner_3_default_0915_x3);
            } else {
                view.setBackgroundResource(R.drawable.banner_nubia);
            }
        }
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        if (view != null) {
            if (!page.brand.equals("nubia") && !AppUtils.isNubiaSystem()) {
                view.setBackgroundResource(R.drawable.banner_3_default_0915_x3);
            } else {
                view.setBackgroundResource(R.drawable.banner_nubia);
            }
        }
    }
}
