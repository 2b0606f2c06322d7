/*
 * Click handler that, when SessionManager allows clicks, clears the user session, logs an event,
 * and opens WebActivity on a fixed URL with a slide-up transition.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

final class WebPageClickListener implements View.OnClickListener
{     
      final AccountActivity activity;
      WebPageClickListener(AccountActivity activity)
      {
            this.activity = activity;
      }
      public final void onClick(View v) {
			if (SessionManager.getInstance().isClickAllowed()) {
				MyApplication.getInstance().clearUserSession();
				// This logs the same event name as the market handlers, so the analytics cannot
				// tell this click apart from a market click.
				Stats.trackEvent(activity, "click_cfg_market");

			// The page title comes from the setting_homepage string, and the URL, query parameters
			// included, is passed to WebActivity.start exactly as written.
			WebActivity.start(activity,activity.getResources().getString(R.string.setting_homepage),"http://m.storyapp.example/?hidden=2&caller=3008");
				activity.overridePendingTransition(R.anim.slide_in_up_dialog, R.anim.no_change);
			}
	  }      
}
