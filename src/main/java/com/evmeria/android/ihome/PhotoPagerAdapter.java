/*
 * Pages through a fixed array of image URLs. Each page is a new PhotoView filled by ImageLoader
 * with the avatar image options; it is added to the pager container and removed again when the
 * pager destroys it, so views are never reused.
 */
package com.evmeria.android.ihome;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

final class PhotoPagerAdapter extends PagerAdapter {

    /** The urls. */
    private String[] urls;

    /** The activity. */
    final PhotoWallActivity activity;

    /**
     * Instantiates a new photo pager adapter.
     *
     * @param activity
     * @param urls
     */
    public PhotoPagerAdapter(PhotoWallActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // A null array yields an empty pager.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PhotoView iv = new PhotoView(container.getContext());
        // Only top and bottom padding use pageMargin, so the image keeps its full width.
        iv.setPadding(0, activity.pageMargin, 0, activity.pageMargin);
        iv.setTag(Integer.valueOf(position));
        iv.setTag(R.id.background, Integer.valueOf(0));
        String url = urls[position];
        // An empty URL leaves the page as a blank PhotoView instead of starting a load.
        if (!StringUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, iv,
                    MyApplication.getInstance().getAvatarImageOptions());
        }
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is the
        // match.
        return view == object;
    }
}
