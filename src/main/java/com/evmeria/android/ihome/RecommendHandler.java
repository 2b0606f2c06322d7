/*
 * Gathers the two inputs for a user's recommendations, the installed apps and a server list, and
 * calls onRecommendReady once both have arrived. load finds the user, works out age and gender,
 * and starts LocalAppsLoader. It also sends the API request whose callback chain ends in
 * MESSAGE_REMOTE_APPS. Each result message stores its list, sets its loaded flag and queues a
 * check message. Since every message runs on this handler's thread, the flags and lists are only
 * changed from that thread.
 */
package com.evmeria.android.ihome;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

@SuppressLint("HandlerLeak")
public abstract class RecommendHandler extends Handler {

	
	/** 用户年龄 */
	private int age = 4;
	/** 用户性别 */
	private boolean isFemale;

	/** 用户ID */
	String userId;

	/** 推荐列表数据 */
	private ArrayList<JsonMap> apps;

	/** 本地列表数据 */
	private LinkedList<AppItem> localApps;

	/** 信息收集是否完成 */
	private boolean isReady = false;
	/** 本地信息是否加载完成 */
	private boolean localLoaded = false;
	/** 推荐列表信息是否完成 */
	private boolean remoteLoaded = false;

	/**
	 * 加载操作
	 * 
	 * @param userId
	 * @return 是否找到该用户
	 */
	public final boolean load(String userId) {

		// An unknown user returns false, and no loader or request is started.
		JsonMap user = DownloadManager.getInstance().getKid(userId);

		if (user != null) {
			this.userId = userId;
			age = DateUtils.calculateAge(user.getString("birthday"));
			String csex = user.getString("sex");
			// Both "女" and "1" count as female.
			isFemale = "女".equals(csex) || "1".equals(csex);

			// 加载本地应用
			new LocalAppsLoader(this).start();

			// 加载推荐应用
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("platform", "android");
			params.put("sdk_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
			params.put("age", String.valueOf(age));
			// Gender is sent as "2" for female and "1" otherwise.
			params.put("gender", isFemale ? "2" : "1");

			MyApplication.getInstance().getApiClient()
					.request("market.getDesktopRecommendAppList", params, new RecommendCallback(this));

			// MESSAGE_START only sets isReady.
			sendMessage(obtainMessage(MESSAGE_START));

			return true;
		}

		return false;
	}

	/**
	 * 启动过滤操作<br/>
	 * 过滤在线程中处理,thread请参考{@link RecommendFilterThread}
	 * 
	 * @param list
	 *            过滤用的数据
	 */
	public final void startFilter(ArrayList<JsonMap> list) {

		// A null or empty list is ignored and no thread starts.
		if (null == list || list.size() == 0) {
			return;
		}

		// 启动处理线程
		new RecommendFilterThread(this, list).start();
	}

	/**
	 * 就绪后置操作<br/>
	 * 加载本地应用和推荐列表都完成后会执行此回调
	 * 
	 * @param remoteApps
	 *            远程应用<br/>
	 * @param localApps
	 *            本地应用
	 */
	public abstract void onRecommendReady(ArrayList<JsonMap> remoteApps, LinkedList<AppItem> localApps);

	/**
	 * 消息处理
	 */
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		
		/* 启动 */
		case MESSAGE_START:
			isReady = true;
			break;

		/* 本地应用收集完成 */
		case MESSAGE_LOCAL_APPS:
			Object[] objs;
			// 本地应用
			LinkedList<AppItem> l;

			// msg.obj is a one-element array; a null element leaves the earlier localApps in
			// place.
			objs = (Object[]) msg.obj;
			l = (LinkedList<AppItem>) objs[0];
			if (l != null) {
				localApps = l;
			}
			// Set even when the list is null, so the check can still fire.
			localLoaded = true;
			sendCheckMessage();
			break;

		/* 推荐列表收集完成 */
		case MESSAGE_REMOTE_APPS:
			ArrayList<JsonMap> recommendlist;
			objs = (Object[]) msg.obj;
			recommendlist = (ArrayList<JsonMap>) objs[0];
			if (recommendlist != null) {
				apps = recommendlist;
			}
			remoteLoaded = true;
			sendCheckMessage();
			break;

		/* 检查状态 */
		case MESSAGE_CEHCK:
			// The first result to arrive only queues a check that does nothing; the second one
			// triggers onRecommendReady. Either list may be null if its load failed and no earlier
			// value exists.
			if (localLoaded && remoteLoaded) {
				// 本地应用与推荐应用列表都已就绪后进行下一步操作
				onRecommendReady(apps, localApps);
			}
			break;
		}

	}

	/** 启动状态MSG */
	private static final int MESSAGE_START = 0x01;

	/** 检查状态MSG */
	private static final int MESSAGE_CEHCK = 0x05;

	/** 本地列表MSG */
	static final int MESSAGE_LOCAL_APPS = 0x02;

	/** 远程列表MSG */
	static final int MESSAGE_REMOTE_APPS = 0x04;

	/** 发送状态检查消息 */
	private void sendCheckMessage() {

		// The check is queued as its own message instead of being run directly.
		sendMessage(obtainMessage(MESSAGE_CEHCK));
	}
}
