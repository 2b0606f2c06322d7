/*
 * Applies a drag on the wall to pageItems, redraws the source and target grids, then saves the
 * order of the items on the target page.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import com.evmeria.android.ihome.core.MyApplication;

final class WallItemMoveListener implements GridMoveCallback
{
	final ConfigAppWallActivity activity;
	
	WallItemMoveListener(ConfigAppWallActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Moves an item from page currentPage - type to page currentPage. A type of 0 means the move
	 * stays within one page.
	 */
	@Override
	public final void onMove(int fromPosition, int toPosition, int type)
	{
		SparseArray<Object> item = activity.pageItems.get(KidWallConfig.currentPage - type).get(fromPosition);
	
		activity.pageItems.get(KidWallConfig.currentPage - type).remove(fromPosition);
		
		// Bounds are checked after the removal; e.g. a same-page move on 5 items leaves 4, so a
		// toPosition of 7 or -1 appends at index 4.
		if (toPosition > activity.pageItems.get(KidWallConfig.currentPage).size() - 1 || toPosition == -1)
			activity.pageItems.get(KidWallConfig.currentPage).add(activity.pageItems.get(KidWallConfig.currentPage).size(), item);
		else
			activity.pageItems.get(KidWallConfig.currentPage).add(toPosition, item);
		
		((AppGridAdapter2) activity.pageGrids.get(KidWallConfig.currentPage - type).getAdapter()).notifyDataSetChanged();
		((AppGridAdapter2) activity.pageGrids.get(KidWallConfig.currentPage).getAdapter()).notifyDataSetChanged();

		DownloadManager dm = DownloadManager.getInstance();
		// Each item on the target page with a package name under key 8 is saved with its current
		// index, so items shifted by the insertion also get their new positions.
		for (int i = 0; i < activity.pageItems.get(KidWallConfig.currentPage).size(); i++)
		{
			if (activity.pageItems.get(KidWallConfig.currentPage).get(i).get(8) != null)
			{
				String id = (String) activity.pageItems.get(KidWallConfig.currentPage).get(i).get(8);

				dm.saveRecord(id, MyApplication.getInstance().userId, String.valueOf(KidWallConfig.currentPage), i);
			}
		}
	}
}
