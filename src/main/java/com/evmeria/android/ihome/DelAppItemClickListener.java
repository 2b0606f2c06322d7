/*
 * Marks a tapped app for removal by moving it from the shown appList to the activity's
 * selectedApps list and redrawing the grid.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.AdapterView;

final class DelAppItemClickListener implements AdapterView.OnItemClickListener
{
	final DelAppFromWallActivity activity;
	
	DelAppItemClickListener(DelAppFromWallActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos, long id)
	{
		AppItem item = (AppItem) parent.getItemAtPosition(pos);
		if (item != null)
		{
			activity.selectedApps.add(item);
			// pos is an int, so this drops the entry at that index rather than removing by
			// equality.
			activity.appList.remove(pos);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
