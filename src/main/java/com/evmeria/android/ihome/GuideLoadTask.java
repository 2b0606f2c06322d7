/*
 * Runs the guide's install-and-count animation. setItems stores the app list on the activity and
 * starts the task once. The background step requests installation of those apps, then publishes
 * one index per app at a fixed pace. On the UI thread, each published index shows that app's icon
 * and a "+n" count. When the background step ends, the screen either shows an empty state or moves
 * the pager to its third page.
 */
package com.evmeria.android.ihome;

import android.os.AsyncTask;
import android.view.View;

import java.util.LinkedList;

final class GuideLoadTask extends AsyncTask<Void, Integer, Void> {
	final GuideSetFirstBabyActivity activity;

	/**
	 * Read by the background loop and by onPostExecute; set only in setItems.
	 */
	private int itemCount;
	private boolean firstStart = true;
	private int progress = 0;
	private boolean animating = true;
	private boolean firstUpdate = true;

	/**
	 * Runs on the background thread and returns null because the task yields no result.
	 */
	private Void runProgressAnimation() {
		DownloadManager.getInstance().installApps(activity.appInfos, "cus", activity.kidId, "0");

		// the whole animation lasts 2.5 seconds, split evenly over the items
		int animIntv = 2500;
		if (itemCount != 0) {
			// Integer division: 5 items give 500 ms per step and 3 items give 833 ms; 0 items skip
			// the loop entirely.
			animIntv = animIntv / itemCount;
		}
		if (animating) {
			for (int i = 0; i < itemCount; i++) {
				progress = i;
				publishProgress(i);
				try {
					Thread.sleep(animIntv);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	GuideLoadTask(GuideSetFirstBabyActivity activity) {
		this.activity = activity;
	}

	public final void setItems(LinkedList<AppItem> items) {
		activity.appInfos = items;
		itemCount = items == null ? 0 : items.size();
		// Only the first call executes the task, because an AsyncTask instance can run only once;
		// later calls just replace the list and the count.
		if (firstStart) {
			firstStart = false;
			execute();
		}
	}

	@Override
	protected final Void doInBackground(Void... unused) {
		return runProgressAnimation();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		StatsManager.stopSound(StatsEvent.CloudWater);
		// The empty state is chosen only when there are no apps and no kids; clicking the title
		// icon then leads to the kid desk.
		if (itemCount == 0 && (activity.kidInfos == null || activity.kidInfos.size() == 0)) {
			activity.backgroundView.setVisibility(View.INVISIBLE);
			activity.logoView.setVisibility(View.INVISIBLE);
			activity.cloudView.setImageResource(R.drawable.share_on_ic);
			activity.titleIcon.setImageResource(R.drawable.icon_default);
			activity.tipSwitcher.setVisibility(View.INVISIBLE);
			activity.sunView.setImageResource(R.drawable.first_sun);
			activity.titleIcon.setOnClickListener(new GoToKidDeskClickListener(this));
		} else {
			activity.backgroundView.setImageResource(R.drawable.cache_and_jingxuan);
			activity.pager.setCanScroll(true);
			// Index 2 is the third page, reached with smooth scrolling once paging is enabled.
			activity.pager.setCurrentItem(2, true);
		}

	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// The cloud animation starts with the first published step, not when the task starts.
		if (firstUpdate) {
			firstUpdate = false;
			if (activity.animationRunnable != null) {
				activity.startCloudAnimation();
			}
		}
		if (animating) {
			if (values == null || values[0] == null) {
				return;
			}
			int i = values[0];
			// Guards against the list having been replaced by a shorter one after the index was
			// published.
			if (activity.appInfos == null || i >= activity.appInfos.size()) {
				return;
			}
			AppItem item = activity.appInfos.get(i);
			if (item.icon != null) {
				activity.titleIcon.setImageDrawable(item.icon);
			}
			// Index 0 shows "+1", so the text counts the apps shown so far.
			activity.tipSwitcher.setText("+" + (i + 1));
		}
	}
}
