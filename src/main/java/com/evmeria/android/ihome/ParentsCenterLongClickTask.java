/*
 * Runnable that opens ParentsConfigActivity with a right-slide transition, after logging click_cfg
 * labelled "longClick" and the in_page_parents_center event.
 */
package com.evmeria.android.ihome;

import android.content.Intent;

import com.evmeria.android.ihome.core.MyApplication;

final class ParentsCenterLongClickTask implements Runnable
{     
     final AccountActivity activity;
     ParentsCenterLongClickTask(AccountActivity activity)
     {
          this.activity = activity;
     }
     public final void run() {
			// This task checks no click gate and makes no trackClickAfterTimeout call, unlike the
			// single-click handler.
			Stats.trackEventLabel(activity, "click_cfg", "longClick");
			Stats.trackEvent(MyApplication.getInstance(), "in_page_parents_center");
			Intent i = new Intent(activity, ParentsConfigActivity.class);
			activity.startActivity(i);
			activity.overridePendingTransition(R.anim.right_slide_in, R.anim.no_change);
		}	        
}
