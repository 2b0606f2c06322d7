/*
 * Applies loaded kid lists to ParentsConfigActivity: an empty result shows the add-kid button and
 * clears the adapter, while a list goes to the adapter and can move the pager to its last page.
 */
package com.evmeria.android.ihome;

import android.view.View;

import java.util.ArrayList;

final class ProductListCallback implements ProductLoadListener {

    /** The activity. */
    final ParentsConfigActivity activity;

    /**
     * Instantiates a new product list callback.
     *
     * @param activity
     */
    ProductListCallback(ParentsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showEmpty() {
        activity.addKidButton.setVisibility(View.VISIBLE);
        if (activity.adapter != null) {
            activity.adapter.clear();
        }
    }

    @Override
    public final void showList(ArrayList<JsonMap> list, boolean followProduct) {
        if (activity.adapter != null) {
            // Fewer than two entries shows the add button and exactly two hides it; more than two,
            // or a null list, leaves it as it was.
            if (list != null && list.size() < 2) {
                activity.addKidButton.setVisibility(View.VISIBLE);
            } else if (list != null && list.size() == 2) {
                activity.addKidButton.setVisibility(View.GONE);
            }
            activity.adapter.setItems(list);
            if (followProduct) {
                // With two entries the pager moves to index 1.
                activity.viewPager.setCurrentItem(list.size() - 1);
            }
        }
    }
}
