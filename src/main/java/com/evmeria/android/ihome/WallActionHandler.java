/*
 * Reacts to action codes from the wall grid. 0 changes the page, 1 and 4 show and hide the
 * indicator, 2 and 3 enter and leave edit mode through KidWallConfig.editMode, and 5 deletes the
 * selected app from a page. initAnimations runs before any case. Deletion works on pageItems,
 * whose per-page lists of tags hold the package name under key 8. It clears the stored record,
 * redraws that page's grid, flags the config as changed and may play a removal sound.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

final class WallActionHandler implements GridActionCallback
{
	final ConfigAppWallActivity activity;
	
	WallActionHandler(ConfigAppWallActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAction(int actionId, int pageNo)
	{
		activity.initAnimations();
	
		switch (actionId)
		{
		case 0: // page changed
		{
			activity.pageScroll.setCurrentItem(pageNo);
			// pageNo indexes pageIcons directly, so it must be below that array's length.
			activity.backgroundImage.setImageResource(activity.pageIcons[pageNo]);
			
			// The Handler uses the calling thread's looper. After 100 ms it clears
			// KidWallConfig.busy.
			Handler handler = new Handler();
			handler.postDelayed(new WallAnimationResetTask(this), 100);
		}
			break;
		case 1: // show indicator
			activity.animContainer.startAnimation(activity.showAnim);
			activity.findViewById(R.id.wall_indicator).startAnimation(activity.slideDownAnim);
			
			break;
		case 2: // enter edit mode
			activity.findViewById(R.id.btn_edit_done).setVisibility(View.VISIBLE);
			activity.homeImage.setImageResource(R.drawable.home_icon_back);
			KidWallConfig.editMode = true;
			break;
		case 3: // leave edit mode
			activity.findViewById(R.id.btn_edit_done).setVisibility(View.INVISIBLE);
			activity.homeImage.setImageResource(R.drawable.home_icon_home);
			KidWallConfig.editMode = false;
			break;
		case 4: // hide indicator
			activity.animContainer.startAnimation(activity.hideAnim);
			activity.findViewById(R.id.wall_indicator).startAnimation(activity.slideUpAnim);
			
			break;
		case 5: // delete item
			activity.animContainer.startAnimation(activity.hideAnim);
			activity.findViewById(R.id.wall_indicator).startAnimation(activity.slideUpAnim);
			
			String pkgName = (String) activity.pageItems.get(pageNo).get(KidWallConfig.selectedIndex).get(8);
			// An empty package name ends the action before the list or grid changes, although the
			// indicator has already started hiding.
			if (StringUtils.isEmpty(pkgName))
				return;

			DownloadManager.getInstance().removeRecord(pkgName, MyApplication.getInstance().userId,
					String.valueOf(pageNo));
			
			SparseArray<Object> tag = activity.pageItems.get(pageNo).get(KidWallConfig.selectedIndex);
			DownloadManager.getInstance().removeRecord((String) tag.get(8),
					MyApplication.getInstance().userId, String.valueOf(pageNo));
			
			activity.pageItems.get(pageNo).remove(KidWallConfig.selectedIndex);
			((AppGridAdapter2) activity.pageGrids.get(pageNo).getAdapter()).notifyDataSetChanged();
			
			AppConfig.configChanged = true;
			
			// The removal sound plays only while the per-user kid_robot_say preference is on,
			// which defaults to true; stopping it first restarts the sound.
			if (Prefs.getBoolean("kid_robot_say_" + MyApplication.getInstance().userId, true))
			{
				StatsManager.stopSound(StatsEvent.Remove);
				StatsManager.playSound(MyApplication.getInstance(), StatsEvent.Remove);
			}
			break;
		default:
			break;
		}
	}
}
