/*
 * Handles taps on the wall's special tiles by reading the type stored under key 4 of the item's
 * tag. Type 11 opens the add-apps screen and type 12 opens the remove-apps screen. Each screen
 * gets the current page as page_id and opens with a slide transition. Other types and untagged
 * views do nothing.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ihome.core.MyApplication;

final class WallItemClickListener implements AdapterView.OnItemClickListener
{
	final ConfigAppWallActivity activity;
	/**
	 * Page this listener's grid shows; it drives the emptiness check, while the started screen
	 * gets activity.currentPage.
	 */
	final int position;
	
	WallItemClickListener(ConfigAppWallActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos, long id)
	{
		SparseArray itemTag = (SparseArray) v.getTag(R.id.tag_item);
		if (itemTag != null)
		{
			switch ((Integer) itemTag.get(4))
			{
			case 11: // add apps
			{
				Bundle b = new Bundle();
				b.putString("page_id", String.valueOf(activity.currentPage));
				
				Intent intent;
				intent = new Intent(activity, ChoiceApp2WallActivity.class);
				
				intent.putExtras(b);
				activity.startActivity(intent);
				
				HomeUtils.slideInTransition(activity);
			}
				break;
			case 12: // remove apps
			{
				// Each page list holds the add and manage tiles, so a size of 2 means there are no
				// apps to remove.
				if (activity.pageItems.get(position) == null || activity.pageItems.get(position).size() == 2)
				{
					MyApplication.showToast(MyApplication.getStringById(R.string.wall_empty));
					break;
				}

				Bundle b = new Bundle();
				b.putString("page_id", String.valueOf(activity.currentPage));

				Intent intent;
				intent = new Intent(activity, DelAppFromWallActivity.class);

				intent.putExtras(b);
				activity.startActivity(intent);
				
				HomeUtils.slideInTransition(activity);
			}
				break;
			default:
				break;
			}
		}
	}
}
