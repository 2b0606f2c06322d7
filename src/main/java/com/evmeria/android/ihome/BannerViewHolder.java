/*
 * Holds the four image slots of a banner grid row and the owning adapter, which listeners reach
 * through page for its activity. The view must be non-null.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.ImageView;

public final class BannerViewHolder {
    final AppListAdapter page;
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;

    public BannerViewHolder(AppListAdapter adapter, View view) {
        page = adapter;
        imageOne = (ImageView) view.findViewById(R.id.grid_item_image_one);
        imageTwo = (ImageView) view.findViewById(R.id.grid_item_image_two);
        imageThree = (ImageView) view.findViewById(R.id.grid_item_image_three);
        imageFour = (ImageView) view.findViewById(R.id.grid_item_image_four);
    }
}
