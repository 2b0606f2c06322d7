/*
 * Turns the recommendation reply into at most three usable entries on a background thread, saves
 * them with the download manager and posts them to the handler as MESSAGE_REMOTE_APPS. Every
 * failure path posts a null list instead, so each reply produces exactly one MESSAGE_REMOTE_APPS.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;

/**
 * 请求结果解析线程
 */
final class RecommendResponseParser extends Thread {

	final RecommendCallback callback;
	final JsonMap response;

	RecommendResponseParser(RecommendCallback callback, JsonMap response) {
		super();

		this.callback = callback;
		this.response = response;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public final void run() {
		
		// 返回的推荐列表
		ArrayList apps;
		// The labeled block lets each failure case break out to the shared null message below.
		data: {

			// Only a retcode of "0" counts as success.
			if ((response != null) && ("0".equals(response.getString("retcode")))) {
				apps = (ArrayList) response.getValue("apps");
				if (apps == null || apps.size() == 0) {
					break data;
				}

				// 过滤结果
				ArrayList JsonMapResult = new ArrayList();

				for (Object obj : apps) {
					JsonMap jm = (JsonMap) obj;
					if (jm == null) {
						continue;
					}

					String pn = jm.getString("app_package_name");
					if (StringUtils.isEmpty(pn) || AppUtils.isExcluded(pn)) {
						continue;
					}

					// Each kept entry is marked as selected before it is saved.
					jm.put("isSelected", 1);
					JsonMapResult.add(jm);
					// For example, with five valid entries only the first three are kept.
					if (JsonMapResult.size() >= 3)
						break;
				}

				if (JsonMapResult.size() == 0) {
					break data;
				}

				DownloadManager.getInstance().saveApps(JsonMapResult);

				callback.handler.sendMessage(callback.handler.obtainMessage(RecommendHandler.MESSAGE_REMOTE_APPS,
						new Object[] { JsonMapResult }));
				// Returning here skips the null message below.
				return;
			}
		}

		callback.handler.sendMessage(
				callback.handler.obtainMessage(RecommendHandler.MESSAGE_REMOTE_APPS, new Object[] { null }));
	}
}
