/*
 * Lets KidListAdapter tell ParentsCenterActivity how many items it holds, so the list's title on
 * the first page shows only when there is at least one item.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 横向列表有内容时才显示它的标题
final class KidAdapterCallback {
    final ParentsCenterActivity activity;

    KidAdapterCallback(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    final void onCountChanged(int count) {
        // A count of 0 uses GONE, so the title takes no space.
        activity.firstPage.findViewById(R.id.latest_android_package).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
