/*
 * Backs PicWallActivity's gallery, with one url from imageUrls per position. getView builds or
 * recycles a screen-sized ImageView, wires in the tap listener given to setOnImageClickListener
 * and the activity's touch handling, and hands the url to Universal Image Loader.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evmeria.android.ihome.core.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One full-screen picture per screenshot url.
 */
final class GalleryAdapter extends BaseAdapter {
    final PicWallActivity activity;
    final String[] imageUrls;
    /**
     * Null until setOnImageClickListener runs; each view gets whatever value is current when
     * getView is called for it.
     */
    private View.OnClickListener imageClickListener;

    GalleryAdapter(PicWallActivity activity, String[] imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    final void setOnImageClickListener(View.OnClickListener listener) {
        this.imageClickListener = listener;
    }

    @Override
    public final int getCount() {
        return imageUrls.length;
    }

    @Override
    public final Object getItem(int position) {
        return imageUrls[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; anything else is replaced by a new
        // one.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // The size comes from PicWallActivity's static screen fields, so each picture fills one
        // screen, and FIT_CENTER scales it without cropping.
        imageView.setLayoutParams(new Gallery.LayoutParams(PicWallActivity.screenWidth, PicWallActivity.screenHeight));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(imageClickListener);
        // The activity is the touch listener, so it receives touch events on every picture.
        imageView.setOnTouchListener(activity);
        // Universal Image Loader ties the request to this view, so a recycled view ends up showing
        // the image for the newest url, not an earlier one.
        ImageLoader.getInstance().displayImage(imageUrls[position], imageView, MyApplication.getInstance().getDefaultImageOptions());
        return imageView;
    }
}
