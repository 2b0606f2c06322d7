/*
 * Holds one grid tile's child views and reacts to download, recommendation and package events for
 * that tile. Some events only change the visible widgets. Others rewrite the item stored under the
 * tile's item tag, switching its type key and payload, and then ask the adapter to redraw, so
 * getView rebuilds the tile in its new form. The holder depends on AppGridAdapter2 setting that
 * tag before any such event arrives.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.view.RoundProgressBar;

import java.io.File;

public final class AppItemHolder implements DownloadCallback, RecommendListener {
	final AppGridAdapter2 adapter;
	View itemView;
	ImageView icon;
	TextView title;
	ImageView badge;
	RoundProgressBar progressBar;
	ImageView actionIcon;
	ImageView statusIcon;

	public AppItemHolder(AppGridAdapter2 adapter, View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
		icon = (ImageView) itemView.findViewById(R.id.appitem_icon);
		title = (TextView) itemView.findViewById(R.id.appitem_title);
		badge = (ImageView) itemView.findViewById(R.id.appitem_appbadge);
		progressBar = (RoundProgressBar) itemView.findViewById(R.id.appitem_progressbar);
		actionIcon = (ImageView) itemView.findViewById(R.id.appitem_action);
		statusIcon = (ImageView) itemView.findViewById(R.id.appitem_recommondtip);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onAppClicked(AppItem app) {
		// A clicked recommendation becomes an installed-app tile: type 3, with the app under key 7
		// and its package name under key 8 for ordering.
		if (app != null) {
			SparseArray<Object> item = (SparseArray<Object>) itemView.getTag(R.id.tag_item);
			item.put(4, 3); 
			item.put(8, app.packageName);
			item.put(7, app);
			adapter.notifyDataSetChanged();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onApkFound(String url) {
		String apkPath = null;
		if ("apk".equals("apk")) {
			// The apk path is the configured apk directory followed by a file name derived from
			// the URL.
			apkPath = AppConfig.apkDir + FileNameUtils.fromUrl(url);
		}
		
		if (!StringUtils.isEmpty(apkPath)) {
			File file = new File(apkPath);
			if (file.exists() && !file.isDirectory()) {
				AppItem appInfo = null;
				try {
					appInfo = AppUtils.getApkInfo(adapter.context, file.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An apk that can be parsed turns the tile into type 2, with its path and parsed
				// info under key 6. An apk that can't be parsed is deleted and the tile stays as
				// it is.
				if (appInfo != null) {
					SparseArray<Object> item = (SparseArray<Object>) itemView.getTag(R.id.tag_item);
					item.put(4, 2);
					item.put(6, new Object[]{file.getAbsolutePath(), appInfo});
					item.put(8, appInfo.packageName);
					adapter.notifyDataSetChanged();
				} else {
					file.delete();
				}
			}
		}
	}

	@Override
	public final void onProgress(String url, long all, long current, long percent) {
		// Skips reports with no total size, which also avoids dividing by zero. For example, 3 MB
		// of 12 MB gives 25, computed as a long before the int cast.
		if (all > 0) {
			DownloadTask task = DownloadUtils.getTask(url);
			if (task != null && !task.isCompleted()) {  // 不是下载完成状态
				title.setText(R.string.sync_with_ihome);
				progressBar.setProgress((int) (current * 100 / all));
			}
		}
	}

	@Override
	public final void onFinished(String url, String path) {  // 下载完成
		actionIcon.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public final void onDownloadStarted(String url) {
		// Shows the same ready state that getView uses for a completed task whose apk exists.
		title.setText(R.string.app_ready);
		actionIcon.setImageResource(R.drawable.bg_app_list_btn_done);
		actionIcon.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setShowText(false);
	}

	@Override
	public final void onPaused(String url) {  //预约状态
		// Shows the same pending state that getView uses for an unfinished task.
		title.setText(R.string.pending);
		actionIcon.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setShowText(true);
	}

	@Override
	public final void onPackageRemoved(String packageName) {
		// Removes this tile's item for any non-empty package name; removeItem returns false if the
		// item is already gone.
		if (!StringUtils.isEmpty(packageName)) {
			adapter.removeItem(itemView.getTag(R.id.tag_item));
		}
	}
}
