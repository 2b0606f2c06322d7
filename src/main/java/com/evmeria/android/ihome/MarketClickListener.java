/*
 * Click handler that opens MarketActivity from the account screen. It only acts when
 * SessionManager allows clicks: it clears the user session, clears the market "hot" preference,
 * logs an event, and then starts the activity with a slide-down transition.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.MarketActivity;

 final class MarketClickListener implements View.OnClickListener
{
    final AccountActivity activity;
    MarketClickListener(AccountActivity activity)
    {
         this.activity = activity;
    }
  
	public final void onClick(View v) {
		// When clicks are not allowed, the click is ignored entirely, with no session clearing,
		// tracking or navigation.
		if (SessionManager.getInstance().isClickAllowed()) {
			MyApplication.getInstance().clearUserSession();

			// The flag is written only when it reads as true, and an absent key counts as true.
			// After the first click it stays false, so later clicks skip the write.
			if (Prefs.getBoolean("config_item_market_hot",true)) {
				Prefs.putBoolean("config_item_market_hot", false);
			}

			Stats.trackEvent(activity, "click_cfg_market");
			Intent intent = new Intent(activity, MarketActivity.class);
			activity.startActivity(intent);
			// overridePendingTransition has to follow startActivity, because it sets the animation
			// for the transition that was just requested.
			activity.overridePendingTransition(R.anim.slide_in_down, R.anim.no_change);
		}
	}  
}
