/*
 * Builds the list of download tasks for the download-manager screen and lets the user pause or
 * resume each one. setup stores the activity, callback and row container and must run before
 * refresh, which rebuilds every row from a snapshot of the download manager's task keys and
 * registers a receiver for update broadcasts; unregister removes that receiver. Each row is tagged
 * with its task key, which is how toggleTask later finds the row to relabel. onCountChanged keeps
 * the empty hint and the callback in step with the number of keys.
 */
package com.evmeria.android.ihome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

// 下载管理的下载中页面
public class DownloadingView extends RelativeLayout {
	ManageDownloadActivity activity;
	LinearLayout containerLayout;
	private ItemCallback listener;

	public DownloadingView(Context context) {
		super(context);
	}

	public DownloadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * One listener instance is shared by every row's delete button; each button carries a
	 * "key_"-prefixed tag naming its task.
	 */
	private View.OnClickListener deleteClickListener = new DeleteClickListener(this);

	private View.OnClickListener itemClickListener = new DownloadingItemClickListener(this);

	/**
	 * 下载中项目更改
	 */
	final void onCountChanged(int count) {
		// refresh passes the number of keys, not the number of rows actually built, so a key whose
		// task is missing still counts.
		if (count == 0) {
			// 显示空列表提示
			findViewById(R.id.emptyHint).setVisibility(VISIBLE);
		} else {
			findViewById(R.id.emptyHint).setVisibility(GONE);
		}
		if (listener != null) {
			listener.onCountChanged(count);
		}
	}

	/**
	 * 切换下载任务的暂停与继续
	 */
	static void toggleTask(DownloadingView view, String key) {
		// Clicks that SessionManager rejects for the 600 ms window are ignored.
		if (SessionManager.getInstance().isClickAllowed(600L)) {
			DownloadTask task = MyApplication.getInstance().getDownloadManager().getTask(key);
			// Nothing happens unless the task exists and its row is currently inside
			// containerLayout.
			if (task != null && view.containerLayout.findViewWithTag(key) != null) {
				int state = task.info.getState();
				// States 1 and 2 pause the task and relabel the row as "暂停"; states 3 and 4 start
				// it again; any other state is left alone.
				if (state != 4 && state != 3) {
					if (state == 1) {
						task.pause();
						view.containerLayout.findViewWithTag(key).findViewById(R.id.errorHint).setVisibility(View.GONE);
						((TextView) view.containerLayout.findViewWithTag(key).findViewById(R.id.subText))
								.setText("暂停");
					} else if (state == 2) {
						task.pause();
						view.containerLayout.findViewWithTag(key).findViewById(R.id.errorHint).setVisibility(View.GONE);
						((TextView) view.containerLayout.findViewWithTag(key).findViewById(R.id.subText))
								.setText("暂停");
					}
				} else {
					DownloadTaskManager manager = MyApplication.getInstance().getDownloadManager();
					System.out.println("getTaskCount() " + manager.executor.getTaskCount());
					System.out.println("getCorePoolSize() " + manager.executor.getCorePoolSize());
					// 线程池已占满时显示等待中
					if (manager.executor.getTaskCount() - manager.executor.getCorePoolSize() >= 0L) {
						view.containerLayout.findViewWithTag(key).findViewById(R.id.errorHint).setVisibility(View.GONE);
						((TextView) view.containerLayout.findViewWithTag(key).findViewById(R.id.subText))
								.setText("等待中");
					} else {
						((TextView) view.containerLayout.findViewWithTag(key).findViewById(R.id.errorHint))
								.setText("下载中...");
						view.containerLayout.findViewWithTag(key).findViewById(R.id.workingContainer)
								.setVisibility(View.VISIBLE);
						view.containerLayout.findViewWithTag(key).findViewById(R.id.errorHint).setVisibility(View.GONE);
					}
					task.start();
				}
			}
		}
	}

	/**
	 * 返回一个刷新的intent过滤器
	 */
	private IntentFilter getUpdateIntentFilter() {
		// The filter is built once and reused, so both registrations in refresh use the same
		// filter for the single action string.
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction("com.evmeria.android.ihome.downloadapk1.0");
		}
		return intentFilter;
	}

	private BroadcastReceiver receiver;

	private IntentFilter intentFilter = null;

	/**
	 * 刷新
	 */
	public final void refresh() {
		if (activity != null) {
			// Registration happens on every refresh, but the receiver is created only once and
			// kept until unregister clears it.
			if (receiver == null) {
				// 创建一个BroadcastReceiver来响应下载更新的通知。
				receiver = new DownloadReceiver(this);
			}
			// The same receiver listens for broadcasts sent through the application context and
			// for local broadcasts, so an update sent either way reaches it.
			MyApplication.getInstance().registerReceiver(receiver,
					getUpdateIntentFilter());
			LocalBroadcastManager.getInstance(activity).registerReceiver(
					receiver, getUpdateIntentFilter());
		}

		// Every refresh starts from an empty container, so rows are not duplicated across calls.
		containerLayout.removeAllViews();
		ArrayList<String> keys = null;
		// A shallow copy of taskKeys is iterated, so changes to the manager's list during the loop
		// do not disturb it. Any exception leaves keys null, and the view then shows as empty.
		try {
			keys = (ArrayList<String>) MyApplication.getInstance().getDownloadManager().taskKeys
					.clone();
		} catch (Exception e) {
		}
		if (keys == null) {
			onCountChanged(0);
		} else {
			onCountChanged(keys.size());
			LayoutInflater inflater = LayoutInflater.from(activity);
			for (String key : keys) {
				DownloadTask task = MyApplication.getInstance()
						.getDownloadManager().getTask(key);
				if (task != null) {
					View view = (View) inflater.inflate(
							R.layout.downloading_list_item, null);
					// The key tag lets toggleTask find this row. The delete button and the divider
					// use prefixed tags, so findViewWithTag(key) matches only the row.
					view.setTag(key);
					boolean isDownloading = false;
					// State 4 shows the error text, state 2 shows the working area, state 3 shows
					// "暂停" and state 1 shows "等待中". State 2 and any unlisted state count as
					// downloading and get a percentage.
					if (task.info.getState() == 4) {
						// 下载异常
						view.findViewById(R.id.workingContainer).setVisibility(
								View.GONE);
						view.findViewById(R.id.errorHint).setVisibility(
								View.VISIBLE);
						((TextView) view.findViewById(R.id.errorHint))
								.setText("下载异常，请稍后再试。");
					} else if (task.info.getState() == 2) {
						// 下载中
						view.findViewById(R.id.workingContainer).setVisibility(
								View.VISIBLE);
						view.findViewById(R.id.errorHint).setVisibility(
								View.GONE);
						((TextView) view.findViewById(R.id.errorHint))
								.setText("下载中...");
						isDownloading = true;
					} else if (task.info.getState() == 3) {
						view.findViewById(R.id.errorHint).setVisibility(
								View.GONE);
						((TextView) view.findViewById(R.id.subText))
								.setText("暂停");
					} else if (task.info.getState() == 1) {
						view.findViewById(R.id.errorHint).setVisibility(
								View.GONE);
						((TextView) view.findViewById(R.id.subText))
								.setText("等待中");
					} else {
						isDownloading = true;
					}

					view.findViewById(R.id.deleteButton).setOnClickListener(
							deleteClickListener);
					view.findViewById(R.id.deleteButton).setTag(
							"key_" + key);

					view.setOnClickListener(itemClickListener);

					((TextView) view.findViewById(R.id.titleText))
							.setText(task.info.name);
					int totalSize = task.info.totalSize;
					int downloadedSize = task.info.downloadedSize;
					((ProgressBar) view.findViewById(R.id.progressBar))
							.setMax(totalSize);
					((ProgressBar) view.findViewById(R.id.progressBar))
							.setProgress(downloadedSize);
					// The percentage is rounded from a float ratio: 512 of 1024 gives 0.5 × 100 =
					// 50, shown as "50%".
					if (isDownloading) {
						((TextView) view.findViewById(R.id.subText)).setText(Math.round(downloadedSize * 1.0f / totalSize * 100) + "%");
					}

					// Downloading rows go in at index 0 with their divider at index 1, so they sit
					// above all other rows. Each later one lands above the earlier ones, which
					// reverses their key order. Other rows are appended in key order.
					if (isDownloading) {
						containerLayout.addView(
								view,
								0,
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
						// 加分隔线
						View v = inflater.inflate(R.layout.item_line, null);
						v.setTag("line_" + key);
						containerLayout.addView(v, 1,
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
					} else {
						containerLayout.addView(
								view,
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
						// 加分隔线
						View v = inflater.inflate(R.layout.item_line, null);
						v.setTag("line_" + key);
						containerLayout.addView(v, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
					}

					ImageView img = ((ImageView) view
							.findViewById(R.id.downloadingIcon));
					// The image view is tagged with the icon URL. When loadDrawable returns
					// nothing, the default icon is shown.
					img.setTag( task.info.iconUrl);
					Drawable drawable = ImageLoader.getInstance().loadDrawable(task.info.iconUrl,
							new ImageLoadCallback(this), key);
					if (drawable != null) {
						img.setImageDrawable(drawable);
					} else {
						img.setImageResource(R.drawable.default_icon);
					}
				}
			}
		}
	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 *            ManageDownloadActivity:下载管理的屏幕
	 */
	public final void setup(ManageDownloadActivity activity, ItemCallback listener) {
		this.activity = activity;
		this.listener = listener;
		// containerLayout is assigned only here, so calling refresh before setup fails at
		// removeAllViews.
		containerLayout = (LinearLayout) findViewById(R.id.listViewContainer);
	}

	public final void unregister() {
		// This unregisters from both the local manager and the application context, then clears
		// receiver so the next refresh builds a new one. With no activity or no receiver, nothing
		// is done.
		if (activity != null && receiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(
					receiver);
			MyApplication.getInstance().unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
