/*
 * Launches the app tapped in ParentsCenterActivity's horizontal list, reading its AppItem back
 * from the adapter.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.AdapterView;

// 打开横向列表中点中的应用
final class KidListItemClickListener implements AdapterView.OnItemClickListener {
    final ParentsCenterActivity activity;

    KidListItemClickListener(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppItem info = (AppItem) parent.getAdapter().getItem(position);
        // A missing item, or one without a launch intent, makes the tap do nothing instead of
        // failing in startActivity.
        if (info != null && info.launchIntent != null) {
            activity.startActivity(info.launchIntent);
        }
    }
}
