/*
 * Turns the drag actions reported by the wall grids into AppWallActivity changes: page turns, the
 * slide animations around a drag, and deleting a dropped item. A page turn sets KidWallConfig.busy
 * back to false one second later through ResetBusyRunnable. A delete removes the item from
 * pageData, from its stored record and from its grid.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.util.SparseArray;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

/**
 * The drag actions of a wall grid: 0 turn to a page, 1 drag started, 2/3 slide the pages down/up,
 * 4 dropped, 5 dropped on the delete area.
 */
final class GridPageListener implements GridActionCallback {
    final AppWallActivity activity;

    GridPageListener(AppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(int action, int page) {
        // Called on every action, ahead of the cases that start the activity's animation fields.
        activity.initAnimations();
        switch (action) {
        case 0:
            activity.pageLayout.setCurrentItem(page);
            // stateIcons is indexed by page, so it needs an entry for every page a drag can reach.
            activity.stateImage.setImageResource(activity.stateIcons[page]);
            // new Handler() uses the calling thread's looper; busy is cleared after 1000 ms.
            new Handler().postDelayed(new ResetBusyRunnable(), 1000L);
            break;
        case 1:
            activity.contentFrame.startAnimation(activity.pageInAnim);
            break;
        case 2:
            activity.pageLayout.startAnimation(activity.bottomOutAnim);
            break;
        case 3:
            activity.pageLayout.startAnimation(activity.bottomInAnim);
            break;
        case 4:
            activity.contentFrame.startAnimation(activity.pageOutAnim);
            break;
        case 5: {
            activity.contentFrame.startAnimation(activity.pageOutAnim);
            ArrayList<SparseArray<Object>> items = activity.pageData.get(page);
            // The dropped item's position on this page is taken from KidWallConfig.selectedIndex,
            // the grid position of the dragged item.
            SparseArray<Object> item = items.get(KidWallConfig.selectedIndex);
            String packageName = (String) item.get(8);
            // An item without a package name still plays the out animation, but it stays in the
            // list and in the store.
            if (!StringUtils.isEmpty(packageName)) {
                // The stored record, keyed by package, user id and page, is removed before the
                // list entry.
                DownloadManager.getInstance().removeRecord(packageName, MyApplication.getInstance().userId, String.valueOf(page));
                items.remove(KidWallConfig.selectedIndex);
                ((AppGridAdapter2) activity.gridViews.get(page).getAdapter()).notifyDataSetChanged();
                Stats.trackEvent(activity, "drag_delete");
                // The sound plays only when the kid's "kid_robot_say_" preference is on, which it
                // is by default. Stopping it first makes it start over when deletes come in quick
                // succession.
                if (Prefs.getBoolean("kid_robot_say_" + activity.kidId, true)) {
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

    /**
     * Static, so the delayed post holds no reference to the activity or the listener.
     */
    static final class ResetBusyRunnable implements Runnable {
        @Override
        public final void run() {
            KidWallConfig.busy = false;
        }
    }
}
