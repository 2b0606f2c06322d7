/*
 * Applies the select-all check box to every kid: rebuilds selectedKids, sets each kid's isSelected
 * to 1 or 0, then updates the bind button's count and redraws the list.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

final class SelectAllClickListener implements View.OnClickListener
{
	final GuideSetFirstBabyActivity activity;
	final CheckBox checkBox;
	final Button button;
	final AppListAdapter2 adapter;
	
	SelectAllClickListener(GuideSetFirstBabyActivity activity, CheckBox checkBox, Button button, AppListAdapter2 adapter)
	{
		this.activity = activity;
		this.checkBox = checkBox;
		this.button = button;
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Clearing first means a checked box leaves exactly the kids in kidInfos, with no
		// duplicates from earlier taps.
		activity.selectedKids.clear();
		for (JsonMap kidInfo : activity.kidInfos)
		{
			if (checkBox.isChecked())
			{
				kidInfo.put("isSelected", 1);
				activity.selectedKids.add(kidInfo);
			}
			else
			{
				kidInfo.put("isSelected", 0);
			}
		}
		
		if (activity.selectedKids.size() == 0)
			button.setText(R.string.bind);
		else
			button.setText(activity.getResources().getString(R.string.bind)
					+ "(" + activity.selectedKids.size() + ")");
		
		adapter.notifyDataSetChanged();
	}
}
