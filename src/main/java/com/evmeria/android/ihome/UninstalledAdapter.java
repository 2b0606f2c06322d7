/*
 * Lists downloaded package files that are not installed yet. UninstalledView's apps and filePaths
 * are parallel lists, so one position gives an app and its file. Each row shows the icon, label
 * and file size and has two buttons whose tags hold the row position. The adapter handles both
 * clicks itself: one installs the package, the other deletes the file and refreshes.
 */
package com.evmeria.android.ihome;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * 已下载未安装的安装包列表，每行可安装或删除
 */
final class UninstalledAdapter extends BaseAdapter implements View.OnClickListener {
	final UninstalledView view;

	UninstalledAdapter(UninstalledView view, byte unused) {
		this.view = view;
	}

	public final int getCount() {
		return view.apps.size();
	}

	public final Object getItem(int position) {
		return view.apps.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_local_app, null);
		}
		AppItem app = view.apps.get(position);
		// filePaths needs an entry at this position. File.length gives bytes, and dividing twice
		// by 1024 gives megabytes: 5767168 bytes shows as 5.50MB, and a missing file has length 0
		// and shows 0.00MB.
		File file = new File(view.filePaths.get(position));
		((ImageView) convertView.findViewById(R.id.local_app_icon)).setImageDrawable(app.icon);
		((TextView) convertView.findViewById(R.id.local_app_title)).setText(app.label);
		((TextView) convertView.findViewById(R.id.local_app_size)).setText(
				String.format("%.2f", Float.valueOf(file.length() / 1024.0F / 1024.0F)) + "MB");
		// The tag carries the row's current position because one listener serves every row and
		// recycled views get a new position on each getView.
		View install = convertView.findViewById(R.id.local_app_action);
		install.setTag(Integer.valueOf(position));
		install.setOnClickListener(this);
		// local_app_detail acts as the delete button here, and onClick tells the two buttons apart
		// by view id.
		View delete = convertView.findViewById(R.id.local_app_detail);
		delete.setTag(Integer.valueOf(position));
		delete.setOnClickListener(this);
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		// A tag can outlive a shrink of the list, for example on a row still on screen after a
		// delete, so positions past the end are ignored.
		if (position >= view.apps.size()) {
			return;
		}
		String path = view.filePaths.get(position);
		if (v.getId() == R.id.local_app_action) {
			// 回到页面时刷新，已安装的安装包随之删除
			view.pendingPackage = view.apps.get(position).packageName;
			AppConfig.needRefresh = true;
			AppUtils.installApk(Uri.fromFile(new File(path)));
		} else {
			// refreshList runs whether or not the delete succeeded.
			new File(path).delete();
			view.refreshList();
		}
	}
}
