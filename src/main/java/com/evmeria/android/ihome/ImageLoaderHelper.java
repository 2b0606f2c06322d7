/*
 * Holds the two setup steps for Universal Image Loader: buildOptions produces display options, and
 * init installs them as the defaults together with a disk cache. init must run before any image is
 * requested, because the library refuses to load until it is configured.
 */
package com.evmeria.android.ihome;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

/**
 * Sets up Universal Image Loader and builds its display options.
 */
public final class ImageLoaderHelper {

    /**
     * Options cached in memory and on disk. A cornerRadiusPx of -1 leaves the corners square.
     */
    public static DisplayImageOptions buildOptions(int loadingRes, int emptyUriRes, int failRes, int cornerRadiusPx) {
        // The three ids are the drawables shown while loading, for an empty url and after a
        // failure.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyUriRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // Any other value, 0 included, installs a RoundedBitmapDisplayer with that radius in
        // pixels.
        if (cornerRadiusPx != -1) {
            builder.displayer(new RoundedBitmapDisplayer(cornerRadiusPx));
        }
        return builder.build();
    }

    /**
     * Images are cached in cacheDir, named by fileNames.
     */
    public static void init(Context context, DisplayImageOptions defaultOptions, File cacheDir, ImageCallback fileNames) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .diskCache(new UnlimitedDiskCache(cacheDir, null, fileNames))
                .build();
        // Universal Image Loader keeps the first configuration it receives and ignores later init
        // calls.
        ImageLoader.getInstance().init(config);
    }
}
