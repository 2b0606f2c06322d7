/*
 * Toggles one kid's selection when its row is tapped. It keeps the activity's selectedKids list,
 * the select-all check box and the bind button's count in step with each kid map's isSelected
 * flag, then redraws the list.
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;

final class BabyItemSelectListener implements AdapterView.OnItemClickListener
{
	final GuideSetFirstBabyActivity activity;
	final CheckBox checkBox;
	final Button button;
	final AppListAdapter2 adapter;
	
	BabyItemSelectListener(GuideSetFirstBabyActivity activity, CheckBox checkBox, Button button, AppListAdapter2 adapter)
	{
		this.activity = activity;
		this.checkBox = checkBox;
		this.button = button;
		this.adapter = adapter;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos, long id)
	{
		JsonMap kidInfo = (JsonMap) activity.kidInfos.get(pos);
		
		// A value of 1 becomes 0 and any other value becomes 1, so the test below reads the new
		// state.
		kidInfo.put("isSelected", kidInfo.getInt("isSelected") == 1 ? 0 : 1);
		if (kidInfo.getInt("isSelected") == 1)
		{
			if (!activity.selectedKids.contains(kidInfo))
				activity.selectedKids.add(kidInfo);
			// The select-all box is checked only when every kid is selected; e.g. 3 of 3 selected
			// checks it.
			if (activity.selectedKids.size() == activity.kidInfos.size())
				checkBox.setChecked(true);
		}
		else
		{
			if (activity.selectedKids.contains(kidInfo))
				activity.selectedKids.remove(kidInfo);
			checkBox.setChecked(false);
		}
		
		if (activity.selectedKids.size() == 0)
			button.setText(R.string.bind);
		else
			button.setText(activity.getResources().getString(R.string.bind)
					+ "(" + activity.selectedKids.size() + ")");
		
		adapter.notifyDataSetChanged();
	}
}
