/*
 * Decides on a lock tap whether a child profile may open now. It reads the daily count, remaining
 * count, gap in minutes, exit time and use state, and works out whether the gap since exit has
 * passed. It then either records use state 1 and launches, or records use state 2, plays a sound
 * and shows a dialog whose action is KidUseRunnable. On some paths the remaining count is lowered
 * through DownloadManager before the decision.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.Locale;

final class KidDeskClickListener implements View.OnClickListener {
	final KidDeskAdapter adapter;
	final JsonMap item;
	final ImageView shakeView;

	KidDeskClickListener(KidDeskAdapter kidDeskAdapter,
			JsonMap jsonMap, ImageView imageView) {
		adapter = kidDeskAdapter;
		item = jsonMap;
		shakeView = imageView;
	}

	public final void onClick(View view) {
		Stats.trackEvent(adapter.context, "in_page_kid_desk");
		// Clearing the flag means the timeout event is tracked only for the first tap after it was
		// set.
		if (MyApplication.getInstance().isLogoShown) {
			MyApplication.getInstance().isLogoShown = false;
			Stats.trackEventLabel(adapter.context,
					"click_after_timeout", "kid");
		}

		DownloadManager downloadManager = DownloadManager.getInstance();
		String id = item.getString("id");
		int dailyCount = item.getInt("use_daily");
		int remainCount = item.getInt("remian_count");
		// Converts use_gap from minutes to milliseconds, so 5 becomes 300000.
		long gap = 60000 * item.getInt("use_gap");
		long lock = item.getLong("exit_time");
		String gapTime = null;
		long now = System.currentTimeMillis();
		boolean showMsg = true;
		boolean needUse;
		long delta = 0;
		if (item.getInt("use_state") == 0) {
			needUse = true;
		} else {
			needUse = false;
		}
		// An exit time in the future counts as allowed.
		if (now - lock < 0) {
			showMsg = true;
		} else {
			delta = now - lock;
			if (delta > gap) {
				showMsg = true;
			} else {
				// Converts elapsed time into time left: with a gap of 300000 and 100000 elapsed,
				// 200000 remains, which gives 3 min and 20 s, formatted as 03'20".
				delta = gap - delta;
				long min = delta / 1000 / 60;
				long sec = (delta / 1000) % 60;
				gapTime = String.format(Locale.US, "%02d'%02d\"", min, sec);
				showMsg = false;
			}
		}
		String useMessage = MyApplication.getStringById(R.string.kiddesk_use_default);
		// With a daily count above 1000000, the counts are not touched. Use state 0 always
		// launches; any other state launches only once the gap has passed, and otherwise shows the
		// time left.
		if (dailyCount > 1000000) {
			if (!needUse) {
				Log.e("useKidDesk", "2");
				if (!showMsg) {
					if (!StringUtils.isEmpty(gapTime)) {
						useMessage = MyApplication.getStringById(R.string.kiddesk_gap_prefix)
								+ gapTime
								+ MyApplication.getStringById(R.string.kiddesk_gap_suffix);
					} else {
						useMessage = MyApplication.getStringById(R.string.kiddesk_not_now);
					}
				}
			} else {
				Log.e("useKidDesk", "1");
				showMsg = true;
			}
		} else if (dailyCount <= 0) {
			// A daily count of zero or less always refuses, with the used-up message.
			Log.e("useKidDesk", "3");
			showMsg = false;
			useMessage = MyApplication.getStringById(R.string.kiddesk_count_used_up);
		} else {
			if (remainCount > 0) {
				// With a non-zero use state, the remaining count drops by one only when the gap
				// has passed; otherwise the tap is refused with the time left.
				if (!needUse) {
					if ((showMsg) && (remainCount > 0))
						downloadManager.updateRemainCount(id, remainCount - 1);
					if (!showMsg) {
						if (!StringUtils.isEmpty(gapTime))
							useMessage = MyApplication.getStringById(R.string.kiddesk_gap_prefix)
									+ gapTime
									+ MyApplication.getStringById(R.string.kiddesk_gap_suffix);
						else
							useMessage = MyApplication.getStringById(R.string.kiddesk_not_now);
					}
				}else {
					// Use state 0 launches regardless of the gap and still uses up one remaining
					// count.
					showMsg = true;
					if ((remainCount > 0)) {
						downloadManager.updateRemainCount(id, remainCount - 1);
					}
				}
			} else {
				// When no remaining uses are left, the tap is refused with the used-up message.
				showMsg = false;
				useMessage = MyApplication.getStringById(R.string.kiddesk_count_used_up);
			}
		}
		if (showMsg) {
			downloadManager.updateUseState(id, 1);
			adapter.launchChildLauncher(item);
		} else {
			downloadManager.updateUseState(id, 2);
			StatsManager.stopSound(StatsEvent.KIDUNUSE);
			StatsManager.playSound(MyApplication.getInstance(),
					StatsEvent.KIDUNUSE);
			// The dialog carries KidUseRunnable, so its action still launches the profile even
			// after a refusal.
			DialogHelper.show((Activity) adapter.context, useMessage,
					new KidUseRunnable(adapter, remainCount, downloadManager, id, item),
					true);
		}
		// Stops the photo's current shake; startShake's loop continues through the listener.
		shakeView.clearAnimation();
	}
}
