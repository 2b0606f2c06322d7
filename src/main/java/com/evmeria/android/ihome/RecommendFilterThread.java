/*
 * Walks a remote app list on a background thread and links each app whose package the download
 * manager already knows to the handler's user, keeping the entries that linked. It then screens
 * those entries against the excluded packages and the stored package map, and gathers the download
 * URLs of the rest.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;
import java.util.Map;

/**
 * 推荐过滤线程<br/>
 * 由{@link RecommendHandler#startFilter(ArrayList)}启动
 * 
 */
final class RecommendFilterThread extends Thread {

	/** 推荐应用 */
	final ArrayList apps;

	/** 处理句柄 */
	final RecommendHandler handler;

	/**
	 * 使用远程应用列表及处理句柄构造过滤线程
	 * 
	 * @param handler
	 *            应用列表处理句柄{@link RecommendHandler}
	 * @param apps
	 *            远程应用列表
	 */
	RecommendFilterThread(RecommendHandler handler, ArrayList apps) {

		super();
		this.handler = handler;
		this.apps = apps;
	}

	/**
	 * 运行
	 */
	@Override
	public final void run() {

		// 符合条件的应用列表
		ArrayList filteredApps = new ArrayList();

		int count = 0;

		for (Object obj : this.apps) {

			// Each element of apps must be a JsonMap, or the cast throws.
			JsonMap j = (JsonMap) obj;

			String pn = j.getString("app_package_name");
			String aid = j.getString("app_id");

			// Entries with an empty package name are skipped.
			if (!StringUtils.isEmpty(pn)) {

				// 在任务中寻找
				JsonMap dj = DownloadManager.getInstance().findByPackage(pn);
				if (dj != null) {

					// The second-to-last argument groups successful links in nines, capped at 3: a
					// count of 0 to 8 gives "0", 9 to 17 gives "1", and 27 or more gives "3".
					// count grows only when linkApp succeeds.
					if (DownloadManager.getInstance().linkApp(aid, pn, "", "cus", handler.userId,
                            String.valueOf(count / 9 > 3 ? 3 : count / 9), 1)) {
						++count;
						filteredApps.add(dj);

						EventLogger.logEvent("-1", "ihome_addapp_recommend", pn, aid);
					}
				}

			}

		}

		// If nothing was linked, the second pass is skipped.
		if (filteredApps.size() == 0) {
			return;
		}

		Map m = DownloadUtils.loadPackageMap();

		// 下载地址列表
		ArrayList removeUrls = new ArrayList();

		for (Object obj : filteredApps) {

			JsonMap jm = (JsonMap) obj;

			String pn = jm.getString("app_package_name");
			// Packages that are excluded or already in the stored package map are skipped.
			if ((AppUtils.isExcluded(pn)) || (m != null && m.containsKey(pn))) {
				continue;
			}

			String url = jm.getString("app_download_url");

			if (!StringUtils.isEmpty(url)) {
				removeUrls.add(url);
			}
		}

	}// end run
}
