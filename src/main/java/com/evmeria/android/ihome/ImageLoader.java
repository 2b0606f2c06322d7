/*
 * Wraps Universal Image Loader for icons used as drawables. A singleton keeps finished drawables
 * in a map keyed by url. loadDrawable answers from that map at once, or else starts an
 * asynchronous load whose result is stored and passed to an ImageLoadCallback.
 */
package com.evmeria.android.ihome;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;

/**
 * Loads icons as drawables through Universal Image Loader and keeps the loaded ones by URL.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    private final HashMap<String, Drawable> drawables = new HashMap<String, Drawable>();

    /**
     * Synchronized so that two threads calling at the same time can't create two instances.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Returns the drawable if it is already loaded. Otherwise starts loading it, returns null, and
     * hands the drawable with key to callback once it arrives.
     */
    public Drawable loadDrawable(final String url, final ImageLoadCallback callback, final String key) {
        // The lookup is by url, while key is only passed through to the callback, so several rows
        // can share one cached drawable.
        Drawable drawable = drawables.get(url);
        if (drawable != null) {
            return drawable;
        }
        // A second call for the same url before the first load finishes starts another load, and
        // each load delivers to its own callback.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // A failed load or a null bitmap is neither cached nor delivered.
                if (bitmap != null) {
                    // Building the drawable with the app's resources gives it the display density.
                    Drawable loaded = new BitmapDrawable(MyApplication.getInstance().getResources(), bitmap);
                    drawables.put(url, loaded);
                    callback.imageLoaded(loaded, key);
                }
            }
        });
        return null;
    }
}
