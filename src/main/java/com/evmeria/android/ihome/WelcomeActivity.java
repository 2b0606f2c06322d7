/*
 * Starts its network requests in onCreate and moves on two seconds later through a posted
 * runnable. Device registration is sent while send_device_info is true, and
 * DeviceInfoResultCallback gets the answer. The market preload request is always sent. The stored
 * old_version chooses between the kid picker and the guide. Leaving the screen finishes it.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.os.Handler;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.Map;
import java.util.TreeMap;

/**
 * The splash shown once for each start of the app: it registers the device while that is still due,
 * loads the product info, then opens the guide on a first run and the kid picker after that.
 */
public class WelcomeActivity extends BaseActivity {

	/**
	 * Created on the main thread, so the delayed runnables run there.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		Prefs.putBoolean("is_show_logo", false);

		// The preference defaults to true, so a fresh install registers the device.
		if (Prefs.getBoolean("send_device_info", true)) {
			MyApplication.getInstance().getApiClient().request("aps.regDevice", null, new DeviceInfoResultCallback(this));
		}

		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("need", "ad");
		params.put("age", "0");
		// Screen sizes are turned into strings by appending an empty string.
		params.put("width_px", AppConfig.screenWidth + "");
		params.put("height_px", AppConfig.screenHeight + "");
		MyApplication.getInstance().getApiClient().request("market.preload", params, new ProductInfoCallback2(this));

		// Only a stored old_version equal to this exact string opens the kid picker; any other
		// value, or none, opens the guide.
		if ("1.9.0706010".equals(Prefs.getString("old_version", ""))) {
			// The 2000 ms delay keeps the splash up for two seconds before the next screen opens.
			handler.postDelayed(new OpenAccountRunnable(this), 2000);
		} else {
			handler.postDelayed(new OpenGuideRunnable(this), 2000);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing once the splash is no longer visible keeps it out of the back stack.
		finish();
	}
}
