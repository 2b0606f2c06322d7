/*
 * Runs the entry screen of the online app market, with buttons for categories, recommendations,
 * search and app management. onCreate reads the "page_id" extra and passes it on to the category,
 * recommendation and search screens. Before each of these opens, its click is logged to
 * MobclickAgent under the event "click_cfg_market_item" with a label. The activity is registered
 * with EventBus in onCreate and unregistered in onDestroy. In between, DOWNLOAD_REFRESH events run
 * DownloadRefreshTask on the UI thread.
 */
package com.evmeria.android.ihome.ui.market;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.ManageAppActivity;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.ActivityResumeTask;
import com.evmeria.android.ihome.DownloadRefreshTask;
import com.evmeria.android.ihome.PageTracker;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.MessageListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class OnlineAppActivity extends BaseActivity implements MessageListener
{
    /**
     * Created when the activity is constructed, so it is bound to the thread that creates the
     * activity. Code outside the class reaches it through getHandler.
     */
    private Handler handler = new Handler();
    private String  pageId;

    /**
     * 当前activity的Handler
     */
    public static Handler getHandler(OnlineAppActivity activity)
    {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineapp);
        // Null when the launching intent carries no "page_id"; the value is still passed on
        // unchanged to the child screens.
        pageId = getIntent().getStringExtra("page_id");
        EventBus.getInstance().register(this);
        // Passing this as the listener routes all five buttons to onClick below, which tells them
        // apart by view id.
        findViewById(R.id.btn_cate).setOnClickListener(this);
        findViewById(R.id.btn_recommend).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.manager).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        Bundle extra;
        Intent intent;
        HashMap<String, String> sendData;
        switch (v.getId())
        {
            case R.id.btn_cate:// 分类
                MobclickAgent.onEvent(this, "click_cfg_market_item", "cate");
                extra = new Bundle();
                extra.putString("page_id", pageId);
                intent = new Intent(this, OnlineCateListActivity.class);
                intent.putExtras(extra);
                startActivity(intent);
                break;
            case R.id.btn_recommend:// 推荐
                MobclickAgent.onEvent(this, "click_cfg_market_item", "recommend");
                // The recommendation query: list type, platform, a page size of 20 and the device
                // SDK level, e.g. "30" on Android 11. The list screen reads the map back from the
                // "sendData" extra.
                sendData = new HashMap<String, String>();
                sendData.put("listtype", "systemrecommend");
                sendData.put("platform", "android");
                sendData.put("pagesize", String.valueOf(20));
                sendData.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
                extra = new Bundle();
                extra.putSerializable("sendData", sendData);
                extra.putString("page_id", pageId);
                // The list screen shows "title" in its header and keeps "tag" for its own helpers.
                extra.putString("title", "为你推荐");
                extra.putString("tag", "recommend");
                intent = new Intent(this, OnlineAppListActivity.class);
                intent.putExtras(extra);
                startActivity(intent);
                break;
            case R.id.btn_search:// 搜索
                MobclickAgent.onEvent(this, "click_cfg_market_item", "search");
                extra = new Bundle();
                extra.putString("page_id", pageId);
                intent = new Intent(this, SearchActivity.class);
                intent.putExtras(extra);
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
            // Unlike the other three screens, the management screen gets no "page_id".
            case R.id.manager:
                MobclickAgent.onEvent(this, "click_cfg_market_item", "collect");
                startActivity(new Intent(this, ManageAppActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getInstance().unregister(this);
        System.gc();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageTracker.track(this);
        // A new background thread runs ActivityResumeTask on every resume.
        new Thread(new ActivityResumeTask(this)).start();
    }

    @Override
    public final boolean onEvent(Object sender, Event event)
    {
        // Only DOWNLOAD_REFRESH is handled. runOnUiThread keeps the refresh on the main thread,
        // whichever thread delivers the event.
        if (event.type == EventType.DOWNLOAD_REFRESH)
        {
            runOnUiThread(new DownloadRefreshTask(this));
        }
        // Returns false whatever the event type.
        return false;
    }

}
