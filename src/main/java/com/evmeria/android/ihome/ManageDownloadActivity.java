/*
 * Provides a download-management screen with two pager pages, the download list and an
 * uninstalled-items view, plus a sliding tab indicator. onCreate builds both pages, the pager and
 * the indicator size, and registers the activity on the event bus. onResume rebuilds the download
 * list and lets the uninstalled view apply any pending refresh, while onStop drops the download
 * list's broadcast receiver. Bus events are passed on to the uninstalled view, and
 * animateIndicator slides the indicator between the two tab positions.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.LinkedList;

public class ManageDownloadActivity extends BaseActivity implements MessageListener {
	private ViewPager pager;
	ImageView indicatorImage;

	private DownloadingView downloadingView;

	private UninstalledView uninstalledView;

	/**
	 * Starts at 1; animateIndicator reads it to choose where the slide begins.
	 */
	int currentPage = 1;
	LinkedList<View> pages = new LinkedList<View>();

	int indicatorWidth;
	int indicatorOffset;

	/**
	 * 移动标签指示器到指定页面。
	 */
	static void animateIndicator(ManageDownloadActivity activity, int position) {
		// On a 1080 px wide screen, indicatorWidth is 540 and indicatorOffset is 0, so secondTabX
		// is 540. Moving to page 0 from currentPage 2 slides from 540 to 0, and moving to page 1
		// from currentPage 1 slides from 0 to 540. Every other case holds the indicator still at
		// its target.
		int doubleOffset = activity.indicatorOffset * 2;
		int secondTabX = activity.indicatorWidth + doubleOffset;
		Animation animation;
		switch (position) {
		case 0:
			if (activity.currentPage == 2) {
				animation = new TranslateAnimation(secondTabX, 0.0F, 0.0F, 0.0F);
				break;
			}
			animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
			break;
		case 1:
			if (activity.currentPage == 1) {
				animation = new TranslateAnimation(activity.indicatorOffset, secondTabX, 0.0F, 0.0F);
				break;
			}
			animation = new TranslateAnimation(secondTabX, secondTabX, 0.0F, 0.0F);
			break;
		default:
			return;
		}
		// setFillAfter keeps the indicator at its end position after the 300 ms slide.
		animation.setFillAfter(true);
		animation.setDuration(300L);
		activity.indicatorImage.startAnimation(animation);
	}

	/**
	 * 接收下载更新事件。
	 */
	@Override
	public final boolean onEvent(Object sender, Event event) {
		if (uninstalledView != null) {
			uninstalledView.onEvent(sender, event);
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
	 * 创建下载管理屏幕。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_download);
		EventBus.getInstance().register(this);
		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.verticalTab).setOnClickListener(this);
		findViewById(R.id.horizontalTab).setOnClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		pager = (ViewPager) findViewById(R.id.pager);
		// 获取正在下载的视图并初始化界面。
		{
			downloadingView = (DownloadingView) inflater.inflate(
					R.layout.downloading_view, null);
			uninstalledView = (UninstalledView) inflater.inflate(
					R.layout.uninstalled_view, null);

			((TextView) findViewById(R.id.verticalTab))
					.setText("下载中(" + MyApplication.getInstance().getDownloadManager().tasks.size()
							+ ")");

			pages.add(downloadingView);
			pages.add(uninstalledView);

			downloadingView.setup(this, new DownloadingListenerImpl(this));
			uninstalledView.init(this, new UninstalledListener(this));

			// Set up adapters.
			{
				pager.setAdapter(new ManageDownloadPagerAdapter(this));
				pager.setOnPageChangeListener(new ManageDownloadPageChangeListener(this));
			}

			ScreenSize screenSize = ScreenSize.of(this);
			indicatorWidth = screenSize.width / 2;

			indicatorImage = (ImageView) findViewById(R.id.indicatorImage);
			indicatorImage.setLayoutParams(new LinearLayout.LayoutParams(
					indicatorWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			// indicatorWidth is half the screen, so this works out to 0: (w/2 - w/2) / 2.
			indicatorOffset = (screenSize.width / 2 - indicatorWidth) / 2;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
		// uninstalledView is removed from the bus along with the activity.
		EventBus.getInstance().unregister(uninstalledView);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (downloadingView != null) {
			// The download receiver is registered again each time the screen comes back, which
			// pairs with the unregister in onStop.
			downloadingView.refresh();
		}

		if (uninstalledView != null) {
			uninstalledView.checkPendingRefresh();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (downloadingView != null) {
			downloadingView.unregister();
		}
	}
}
