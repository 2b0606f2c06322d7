/*
 * Maps URLs to DownloadTask records in the application's userSessions map, keyed by the trimmed
 * URL, and answers questions about package files in AppConfig.apkDir. The first registry() call
 * merges the tasks stored by DownloadManager into that map, and every lookup, save and remove goes
 * through it, so the same trimmed key is used everywhere. The many aliases with identical results
 * all reduce to normalizeUrl, findTask or getTagMap.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载任务登记表（MyApplication.userSessions，以 getTaskKey(url) 为键）和已下载安装包的查询
 */
public final class DownloadUtils {

	/**
	 * Guarded by the class lock in registry(), so the stored tasks are merged once per process.
	 */
	private static boolean loaded;

	private static synchronized Map<String, DownloadTask> registry() {
		Map<String, DownloadTask> tasks = MyApplication.getInstance().userSessions;
		if (!loaded) {
			// Set before loading, so a load that fails is not retried.
			loaded = true;
			// 第一次使用时载入上次未完成的下载
			List<DownloadTask> stored = DownloadManager.getInstance().getTasks();
			if (stored != null) {
				for (DownloadTask task : stored) {
					String key = getTaskKey(task.url);
					// Tasks already in memory win over stored copies with the same key, and tasks
					// with a null url are skipped.
					if (key != null && !tasks.containsKey(key)) {
						tasks.put(key, task);
					}
				}
			}
		}
		return tasks;
	}

	public static String normalizeUrl(String url) {
		return url == null ? null : url.trim();
	}

	public static String getTaskKey(String url) {
		return normalizeUrl(url);
	}

	public static String tagFor(String url) {
		return normalizeUrl(url);
	}

	public static String toViewTag(String url) {
		return normalizeUrl(url);
	}

	public static String extractTag(String url) {
		return normalizeUrl(url);
	}

	public static boolean isSameTask(String url1, String url2) {
		// If either url is null the result is false, not a match.
		return url1 != null && url2 != null && normalizeUrl(url1).equals(normalizeUrl(url2));
	}

	public static DownloadTask findTask(String url) {
		if (url == null) {
			return null;
		}
		return registry().get(getTaskKey(url));
	}

	public static DownloadTask getTask(String url) {
		return findTask(url);
	}

	public static DownloadTask find(String url) {
		return findTask(url);
	}

	/**
	 * 登记任务并记入数据库
	 */
	public static void saveTask(DownloadTask task) {
		// Replaces any record under the same key, then writes the task to DownloadManager's store.
		registry().put(getTaskKey(task.url), task);
		DownloadManager.getInstance().saveTask(task);
	}

	/**
	 * 从登记表中去掉任务
	 */
	public static void remove(String url) {
		if (url != null) {
			registry().remove(getTaskKey(url));
		}
	}

	/**
	 * 删除数据库中的下载记录，登记表中的任务保留
	 */
	public static void removeFromStore(String url) {
		// The url is passed on as given, without trimming.
		DownloadManager.getInstance().removeTask(url);
	}

	/**
	 * 链接有效的任务才能下载；有效的任务会被登记
	 */
	public static boolean isValid(DownloadTask task) throws MalformedURLException {
		if (task == null || StringUtils.isEmpty(task.url)) {
			return false;
		}
		// A malformed url throws MalformedURLException before anything is registered.
		new URL(task.url);
		// Compares identity, so a different record for the same url replaces the registered one.
		if (findTask(task.url) != task) {
			saveTask(task);
		}
		return true;
	}

	/**
	 * 是否有这个链接的未完成任务
	 */
	public static boolean isDownloading(String url) {
		DownloadTask task = findTask(url);
		// An unknown url counts as not downloading.
		return task != null && !task.isCompleted();
	}

	public static boolean isDownloadUrlValid(String url) {
		return isDownloading(url);
	}

	/**
	 * 未完成的下载任务数
	 */
	public static int getDownloadCount() {
		int count = 0;
		Map<String, DownloadTask> tasks = registry();
		// Holds the map's own lock while counting.
		synchronized (tasks) {
			for (DownloadTask task : tasks.values()) {
				if (!task.isCompleted()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * 下载目录中能解析的安装包：{1: 包名, 2: 路径, 3: AppItem}
	 */
	public static ArrayList<SparseArray<Object>> getLocalApks() {
		ArrayList<SparseArray<Object>> list = new ArrayList<SparseArray<Object>>();
		File[] files = new File(AppConfig.apkDir).listFiles();
		if (files != null) {
			for (File file : files) {
				String path = file.getAbsolutePath();
				// Skips directories and unfinished .tmp files; every other file is tried as a
				// package.
				if (!file.isFile() || path.endsWith(".tmp")) {
					continue;
				}
				AppItem info = null;
				// A file that fails to parse is logged and skipped, like one that yields null.
				try {
					info = AppUtils.getApkInfo(MyApplication.getInstance(), path);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (info != null) {
					SparseArray<Object> item = new SparseArray<Object>();
					item.put(1, info.packageName);
					item.put(2, path);
					item.put(3, info);
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * 已下载安装包，包名 → {路径, AppItem}
	 */
	public static Map<String, Object[]> getTagMap() {
		HashMap<String, Object[]> map = new HashMap<String, Object[]>();
		for (SparseArray<Object> item : getLocalApks()) {
			// When two files have the same package name, only the one that listFiles returns last
			// is kept.
			map.put((String) item.get(1), new Object[] { item.get(2), item.get(3) });
		}
		return map;
	}

	public static Map<String, Object[]> getDownloadedApps() {
		return getTagMap();
	}

	public static Map<String, Object[]> getPendingPackages() {
		return getTagMap();
	}

	public static Map<String, Object[]> loadPackageMap() {
		return getTagMap();
	}

	/**
	 * 下载目录中的安装包，文件名 → {"path": 路径}
	 */
	public static Map<String, HashMap<String, String>> getDownloadMap() {
		HashMap<String, HashMap<String, String>> map = new HashMap<String, HashMap<String, String>>();
		File[] files = new File(AppConfig.apkDir).listFiles();
		if (files != null) {
			for (File file : files) {
				// Only names ending in ".apk" count here; they are keyed by file name and not
				// parsed.
				if (file.isFile() && file.getName().endsWith(".apk")) {
					HashMap<String, String> value = new HashMap<String, String>();
					value.put("path", file.getAbsolutePath());
					map.put(file.getName(), value);
				}
			}
		}
		return map;
	}
}
