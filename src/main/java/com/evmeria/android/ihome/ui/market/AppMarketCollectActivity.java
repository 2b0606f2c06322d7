/*
 * Screen for collected apps that hosts an AppMarketCollectView, inflated and initialized in
 * onCreate, inside the collect_list container. It registers on the EventBus in onCreate and
 * unregisters in onDestroy. onEvent posts a CollectActivityTask to the UI thread for six package,
 * download and message event types, but only while the DownloadManager reports a download in
 * progress. The back arrow and the back key both finish with a slide-out transition. Search opens
 * SearchActivity with page_id "0", sets a flag marking the collect screen as the source, and
 * closes this screen.
 */
package com.evmeria.android.ihome.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.evmeria.android.ihome.AppConfig;
import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.CollectActivityTask;
import com.evmeria.android.ihome.DownloadManager;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.HomeUtils;
import com.evmeria.android.ihome.MessageListener;
import com.evmeria.android.ihome.R;

/**
 *<p> 收藏</p>
 * 相互关联:activity_market_collect.xml,AppMarketCollectView.java
 */
public class AppMarketCollectActivity extends BaseActivity implements OnClickListener, MessageListener {

    //AppMarketCollectView，收藏显示界面
    private AppMarketCollectView collectView;


    @Override
    public final boolean onEvent(final Object sender, final Event data) {
        // Any other event type, or any of these six with no download running, is ignored.
        if (data.type == EventType.PACKAGE_ADDED || data.type == EventType.MANAGEAPK_DELETE_INSTALL
                || data.type == EventType.MANAGEAPK_DELETE_DOWNLOAD || data.type == EventType.SUCCESS_MESSAGE
                || data.type == EventType.INSTALLCOUNT_REFRESH_MESSAGE || data.type == EventType.FAILURE_MESSAGE)
            if (DownloadManager.getInstance().isDownloading()) {
                // runOnUiThread makes the task run on the UI thread whatever thread delivered the
                // event.
                runOnUiThread(new CollectActivityTask(AppMarketCollectActivity.this));
            }
        // Returns false for every event, whether or not a task was posted.
        return false;
    }

    @Override
    public void onClick(final View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.activity_bar_back8: // 返回
                exitActivity();
                break;
            case R.id.activity_bar_right2://搜索
                bundle = new Bundle();
                // A fixed "0" is sent here, unlike the market screen, which forwards its own
                // page_id.
                bundle.putString("page_id", "0");
                // This static flag is set before SearchActivity starts and is not reset anywhere
                // in this class.
                AppConfig.fromCollect = true;//是否来自收藏
                intent = new Intent(AppMarketCollectActivity.this, SearchActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing right after startActivity means back from search does not return to
                // this screen.
                finish();
                HomeUtils.slideInTransition(AppMarketCollectActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_collect);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getInstance().register(this);
        findViewById(R.id.activity_bar_back8).setOnClickListener(this);//返回
        findViewById(R.id.activity_bar_right2).setOnClickListener(this);//搜索

        // Inflated with a null parent, then initialized before being added to the container, so
        // its data load begins before it is attached.
        collectView = (AppMarketCollectView) LayoutInflater.from(AppMarketCollectActivity.this).inflate(R.layout.view_collect, null);
        collectView.initialize(AppMarketCollectActivity.this);
        ((ViewGroup) findViewById(R.id.collect_list)).addView(collectView);
        // The badge is refreshed here and again in every onResume.
        HomeUtils.refreshBadge(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }


    /**
     * 监听back退出
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is consumed and returns true, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回
     */
    private void exitActivity() {
        finish();
        HomeUtils.slideOutTransition(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HomeUtils.refreshBadge(AppMarketCollectActivity.this);
    }

}
