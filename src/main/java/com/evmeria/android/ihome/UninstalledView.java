/*
 * Lists the downloaded APK files in AppConfig.apkDir in a RelativeLayout with a list and an
 * empty_tip view. init must run first: it stores the activity and count listener, scans the
 * directory, attaches the adapter and registers with EventBus. reloadFiles rebuilds the parallel
 * apps and filePaths lists, deleting files it cannot read or whose installed version already
 * matches, and reports the count; refreshList and checkPendingRefresh rerun that scan on demand.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

public class UninstalledView extends RelativeLayout implements MessageListener {

	/**
	 * apps and filePaths are parallel: index i of each refers to the same APK file.
	 */
	ArrayList<AppItem> apps = new ArrayList<AppItem>();
	ArrayList<String> filePaths = new ArrayList<String>();

	String pendingPackage;

	private UninstalledAdapter adapter;

	ManageDownloadActivity activity;

	private CountListener countListener;

	/**
	 * Events arriving through EventBus are not handled here; every call returns false.
	 */
	@Override
	public final boolean onEvent(Object bundle, Event event) {
		return false;
	}

	/**
	 * Files ending in .tmp are skipped, and files that getApkInfo cannot read are deleted.
	 */
	private void reloadFiles() {
		apps.clear();
		filePaths.clear();
		File downloadDir = new File(AppConfig.apkDir);
		if (downloadDir.exists() && downloadDir.isDirectory()) {
			pendingPackage = null;
			String path;
			File[] files = downloadDir.listFiles();
			int count = files == null ? 0 : files.length;
			AppItem info;
			for (int i = 0; i < count; i++) {
				path = files[i].getAbsolutePath();
				if (!path.endsWith(".tmp")) {
					info = null;
					try {
						info = AppUtils.getApkInfo(activity, path);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (info != null) {
						if (info.packageName.equals(this.pendingPackage)) {
							File temp = new File(path);
							temp.delete();
							pendingPackage = null;
						} else {
							// 如果对应的应用已安装，且文件名与已安装版本一致，就删除安装包，不再显示
							if (AppUtils.findInstalledApp(info.packageName) != null) {
								// When the package is installed, a file named after its installed
								// version, e.g. com.example.app_12.apk for version code 12, is
								// deleted and not listed.
								String new_name = info.packageName + "_" + AppUtils.getVersionCode(info.packageName) + ".apk";
								if (files[i].getName().equals(new_name)) {
									files[i].delete();
									continue;
								}
							}

							apps.add(info);
							filePaths.add(path);
						}
					} else {
						File temp = new File(path);
						temp.delete();
					}
				}
			}
			pendingPackage = null;
			int size = apps.size();
			if (size == 0) {
				findViewById(R.id.empty_tip).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.empty_tip).setVisibility(View.GONE);
			}
			// The count goes to AppConfig.localApkCount and to the listener, so both see the same
			// number.
			AppConfig.localApkCount = size;
			if (countListener != null) {
				countListener.onCount(size);
			}
			return;
		}
		// When the directory is missing, only the empty tip is shown; the lists were already
		// cleared above.
		findViewById(R.id.empty_tip).setVisibility(View.VISIBLE);
	}

	/**
	 * Creates an adapter if none exists but does not attach it; init is where the adapter reaches
	 * the ListView.
	 */
	final void refreshList() {
		reloadFiles();

		if (adapter == null) {
			adapter = new UninstalledAdapter(this, (byte) 0);
		}
		adapter.notifyDataSetChanged();
	}

	public final void checkPendingRefresh() {
		// needRefresh is cleared here, so the rescan runs once each time the flag is set.
		if (AppConfig.needRefresh) {
			AppConfig.needRefresh = false;
			if (!StringUtils.isEmpty(pendingPackage) && AppUtils.findInstalledApp(pendingPackage) == null) {
				pendingPackage = null;
			}
			refreshList();
		}
	}

	/**
	 * activity must be set before reloadFiles, since getApkInfo reads the APKs through it.
	 */
	public final void init(ManageDownloadActivity activity, CountListener listener) {
		this.activity = activity;
		countListener = listener;
		reloadFiles();

		adapter = new UninstalledAdapter(this, (byte) 0);
		((ListView) findViewById(R.id.uninstalled_list)).setAdapter(adapter);

		EventBus.getInstance().register(this);
	}

	public UninstalledView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UninstalledView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UninstalledView(Context context) {
		super(context);
	}

}
