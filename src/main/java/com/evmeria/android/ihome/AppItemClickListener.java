/*
 * Toggles an app's selection when its grid cell is tapped. A selected app is removed from the
 * activity's localApps, its category is removed from pageIds, and its marks are hidden. An
 * unselected app is added to both lists and its marks are shown. The confirm button is then
 * restyled from the pageIds count. A null item at the tapped position is ignored.
 */
package com.evmeria.android.ihome;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

// 应用项点击监听：切换应用选择状态
final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceApp2WallActivity activity;

    AppItemClickListener(ChoiceApp2WallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppItem clickedApp = (AppItem) parent.getItemAtPosition(position);
        if (clickedApp != null) {
            // Membership is tested on localApps with the AppItem object itself, while pageIds
            // holds its category.
            String packageId = clickedApp.category;
            // The same click both flips membership and updates the cell in place, so the grid is
            // not rebound after each tap.
            if (activity.localApps.contains(clickedApp)) {
                activity.pageIds.remove(packageId);
                activity.localApps.remove(clickedApp);
                // getChildAt counts only the views on screen, so the adapter position is shifted
                // by the first visible one: position 12 with first visible 8 is child 4.
                int childPos = position - activity.gridView.getFirstVisiblePosition();
                View childView = activity.gridView.getChildAt(childPos);
                AppGridAdapter.hideMarks(childView);
            } else {
                activity.pageIds.add(packageId);
                activity.localApps.add(clickedApp);
                int childPos = position - activity.gridView.getFirstVisiblePosition();
                View childView = activity.gridView.getChildAt(childPos);
                activity.adapter.showMarks(childView);
            }
            Button btnConfirm = (Button) activity.findViewById(R.id.btn_confirm);
            // With selections, the label gains the count, for example btn_text_next followed by
            // "(3)" for three, and the activity becomes the button's click handler.
            if (activity.pageIds.size() > 0) {
                btnConfirm.setBackgroundResource(R.drawable.shape_oval_yellow_bg);
                btnConfirm.setText(activity.getResources().getString(R.string.btn_text_next) + "(" + activity.pageIds.size() + ")");
                btnConfirm.setTextColor(Color.WHITE);
                btnConfirm.setClickable(true);
                btnConfirm.setOnClickListener(activity);
            } else {
                // With nothing selected the button is made unclickable and grey, and its label
                // loses the count.
                btnConfirm.setClickable(false);
                btnConfirm.setBackgroundResource(R.drawable.shape_oval_gray_bg);
                btnConfirm.setText(activity.getResources().getString(R.string.btn_text_next));
                btnConfirm.setTextColor(Color.BLACK);
            }
        }
    }
}
