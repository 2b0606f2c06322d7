/*
 * Provides a screen for managing favourites, built as a pager whose only page is a FavoriteView.
 * onCreate registers this activity on the event bus and onDestroy removes it. onEvent answers
 * refresh events by posting a runnable to the main thread. The tab ids switch pages by index in
 * onClick.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.LinkedList;

// 管理我的收藏
public class ManageAppActivity extends BaseActivity implements MessageListener {

	LinkedList<View> pages = new LinkedList<View>();
	private ViewPager pager;

	FavoriteView favoriteView;
	public DownloadManager favoriteStore=null;
	
	/**
	 * 接收刷新事件。
	 */
	@Override
	public final boolean onEvent(Object sender, Event event) {
		// Work is posted through runOnUiThread, so it runs on the main thread whatever thread
		// delivered the event. Other event types are ignored, and false is always returned.
		if (event.type == EventType.DOWNLOAD_REFRESH) {
			// 下载更新
			runOnUiThread(new DownloadRefreshTask(this));
		} else if (event.type == EventType.UPDATE_COLLECT) {
			// 收藏更新
			runOnUiThread(new UpdateCollectRunnable(this));
		}
		return false;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.verticalTab:
			pager.setCurrentItem(0);
			break;
		case R.id.horizontalTab:
			pager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * 创建。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_favorite);
		// 标题栏
		findViewById(R.id.backButton).setOnClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		pager = (ViewPager) findViewById(R.id.pager);

		{

			favoriteView = (FavoriteView) inflater.inflate(
					R.layout.favorite_list, null);
			pages.add(favoriteView);
			// setup runs after the view is added to pages and starts the first favourites load.
			favoriteView.setup(this, new ManageAppFavoriteListener(this));
		}

		{
			// 设置适配器
			pager.setAdapter(new ManageAppPagerAdapter(this));
		}
		PageTracker.track(this);
		EventBus.getInstance().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
