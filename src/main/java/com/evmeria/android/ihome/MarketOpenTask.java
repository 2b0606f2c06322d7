/*
 * Runs the same steps as MarketClickListener's click handler but without the SessionManager check.
 * Every run clears the user session, clears the market "hot" preference, logs click_cfg_market,
 * and opens MarketActivity with a slide-down transition.
 */
package com.evmeria.android.ihome;

import android.content.Intent;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.MarketActivity;

final class MarketOpenTask implements Runnable
{         
       final AccountActivity activity;
       MarketOpenTask(AccountActivity activity)
       {
           this.activity = activity;
       }
       public final void run() {
				// Because no click gate is checked here, whoever posts this task decides when the
				// market may open.
				MyApplication.getInstance().clearUserSession();
	
				// An absent key counts as true, so the first run stores false. Later runs find
				// false and skip the write.
				if (Prefs.getBoolean("config_item_market_hot",true)) {
					Prefs.putBoolean("config_item_market_hot", false);
				}
	
				Stats.trackEvent(activity, "click_cfg_market");
				Intent intent = new Intent(activity, MarketActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_down, R.anim.no_change);
		}
}
