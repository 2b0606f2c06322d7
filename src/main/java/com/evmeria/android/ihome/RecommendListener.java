package com.evmeria.android.ihome;

/**
 * 数据加载监听
 * 
 * 
 */
public interface RecommendListener {

	/**
	 * 包删除完成
	 * 
	 * @param packageName
	 */
	void onPackageRemoved(String packageName);

	/**
	 * 推荐应用的点击回调
	 * 
	 * @param appInfo
	 */
	void onAppClicked(AppItem appInfo);
}
