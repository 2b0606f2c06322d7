/*
 * Click handler that opens ParentsConfigActivity when SessionManager allows clicks. It records
 * three tracking calls first, and unlike the market handlers it leaves the user session alone.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

final class ParentsCenterClickListener implements View.OnClickListener
{   

    final AccountActivity activity;
    ParentsCenterClickListener(AccountActivity activity)
    {
         this.activity = activity;
    }
    
	public final void onClick(View v) {
		if (SessionManager.getInstance().isClickAllowed()) {
			// The label "click" separates this path from ParentsCenterLongClickTask, which logs
			// the same event with "longClick".
			Stats.trackEventLabel(activity, "click_cfg", "click");
			AccountActivity.trackClickAfterTimeout(activity, "parents_center");
			Stats.trackEvent(MyApplication.getInstance(), "in_page_parents_center");
			// The transition call below has to follow startActivity to apply to this launch.
			Intent intent = new Intent(activity, ParentsConfigActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.right_slide_in, R.anim.no_change);
		}
	}
}
