/*
 * Turns grid action codes into view changes on the ChildLauncher: 0 switches page, 1 and 4 animate
 * the content frame, 2 and 3 slide the page layout and toggle the page indicator, the yun button
 * and KidWallConfig.yunVisible, and 5 deletes the dragged item. initAnimations runs before any
 * case reads the launcher's animation fields. The second argument is a page index for codes 0 and
 * 5 and is ignored by the others.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.view.InScrollDragGridView;

import java.util.ArrayList;

final class GridActionListener implements GridActionCallback {
    final ChildLauncher launcher;

    GridActionListener(ChildLauncher childlauncher) {
        launcher = childlauncher;
    }

    @Override
    public final void onAction(int i, int j) {
        launcher.initAnimations();
        switch (i) {
        case 0:
            // j must be valid both as a page index and as an index into iconResIds, so the icon
            // matches the new page.
            launcher.pageLayout.setCurrentItem(j);
            launcher.iconImage.setImageResource(launcher.iconResIds[j]);
            (new Handler()).postDelayed(new ResetFlagRunnable(this), 1000L);
            break;

        case 1:
            launcher.contentFrame.startAnimation(launcher.showAnimation);
            break;

        case 2:
            launcher.pageLayout.startAnimation(launcher.slideDownAnimation);
            launcher.findViewById(R.id.page_indicator_panel)
                .setVisibility(View.VISIBLE);
            launcher.yunImage.setImageResource(R.drawable.kidwall_btn_yun);
            // A shared static flag, so other code sees whether the page layout is showing; case 3
            // sets it back to false.
            KidWallConfig.yunVisible = true;
            break;

        case 3:
            launcher.pageLayout.startAnimation(launcher.slideUpAnimation);
            launcher.findViewById(R.id.page_indicator_panel)
                .setVisibility(View.INVISIBLE);
            launcher.yunImage.setImageResource(R.drawable.kidwall_btn_yun_close);
            KidWallConfig.yunVisible = false;
            break;

        case 4:
            launcher.contentFrame.startAnimation(launcher.zoomOutAnimation);
            break;

        case 5: {
            // The dragged item was dropped on the delete area: remove it from page j
            launcher.contentFrame.startAnimation(launcher.zoomOutAnimation);
            launcher.pageLayout.startAnimation(launcher.slideUpAnimation);
            // Index 8 of the item's SparseArray is the key for its DownloadManager record;
            // KidWallConfig.selectedIndex must point at the dragged item on page j.
            String s = (String)((SparseArray)((ArrayList)launcher.pageData
                .get(j)).get(KidWallConfig.selectedIndex))
                .get(8);
            // An item with an empty key stays in place with no stats or sound, although both
            // animations above still run.
            if (!StringUtils.isEmpty(s))
            {
                DownloadManager.getInstance().removeRecord(s, MyApplication
                    .getInstance().userId, String.valueOf(j));
                SparseArray sparsearray = (SparseArray)((ArrayList)launcher.pageData
                    .get(j)).get(KidWallConfig.selectedIndex);
                // The record is removed for this user and page j, then the item leaves the page
                // list and that page's adapter is refreshed so the grid redraws without it.
                DownloadManager.getInstance().removeRecord((String)sparsearray
                    .get(8), MyApplication.getInstance().userId, 
                        String.valueOf(j));
                ((ArrayList)launcher.pageData.get(j)).remove(KidWallConfig.selectedIndex);
                ((AppGridAdapter2)((InScrollDragGridView)launcher.pages.get(j))
                    .getAdapter()).notifyDataSetChanged();
                String s1;
                // Index 4 is the item state, mapped to the drag_delete label; any value other than
                // 1, 2 or 3 sends a null label.
                switch (((Integer)sparsearray.get(4)).intValue())
                {
                default:
                    s1 = null;
                    break;

                case 1:
                    s1 = "downloading";
                    break;

                case 2:
                    s1 = "unistall";
                    break;

                case 3:
                    s1 = "installed";
                    break;
                }
                Stats.trackEventLabel(launcher, "drag_delete", s1);
                // The sound depends on the per-kid preference kid_robot_say_<kidId>, which counts
                // as true when unset; the Remove sound is stopped before it is played again.
                if (Prefs.getBoolean((new StringBuilder("kid_robot_say_"))
                    .append(launcher.kidId)
                        .toString(), true))
                {
                    StatsManager.stopSound(StatsEvent.Remove);
                    StatsManager.playSound(MyApplication.getInstance(), StatsEvent.Remove);
                }
            }
            break;
        }

        default:
            break;
        }
    }
}
