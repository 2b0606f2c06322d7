/*
 * Shows the market's category list. onCreate reads an optional "page_id" and registers with
 * EventBus. It wires up the list, the back button and the retry target, then calls loadCategories.
 * loadCategories posts a CateRequestTask to the application when a network is present and only
 * shows a toast when it is not. The static accessors let helper classes such as the handler, load
 * runnable and click listeners read and set this activity's private state.
 */
package com.evmeria.android.ihome.ui.market;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.JsonMap;
import com.evmeria.android.ihome.CateLoadRunnable;
import com.evmeria.android.ihome.CateHandler;
import com.evmeria.android.ihome.CateItemClickListener;
import com.evmeria.android.ihome.CateBackClickListener;
import com.evmeria.android.ihome.CateRetryClickListener;
import com.evmeria.android.ihome.CateRequestTask;
import com.evmeria.android.ihome.DownloadRefreshTask;
import com.evmeria.android.ihome.PageTracker;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.ConnectionState;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.MessageListener;

import java.util.ArrayList;

public class OnlineCateListActivity extends BaseActivity implements MessageListener
{
    private ListView            listView;
    private String              pageId;
    /**
     * Null until a helper calls setItems, so getItems can return null before the first load.
     */
    private ArrayList<JsonMap>  items;
    /**
     * Created when the activity is constructed and reached from outside only through
     * getLoadRunnable and getHandler.
     */
    private Runnable            loadRunnable = new CateLoadRunnable(this);
    private Handler             handler      = new CateHandler(this);

    public static void hideLoadingView(OnlineCateListActivity activity)
    {
        activity.findViewById(R.id.progressContainer).setVisibility(View.GONE);
    }

    public static void setItems(OnlineCateListActivity activity, ArrayList<JsonMap> items)
    {
        activity.items = items;
    }

    public static ListView getListView(OnlineCateListActivity activity)
    {
        return activity.listView;
    }

    public static void accessShowLoadingView(OnlineCateListActivity activity)
    {
        activity.showLoadingView();
    }

    public static void accessDismissProgress(OnlineCateListActivity activity)
    {
        activity.dismissProgress();
    }

    public static ArrayList<JsonMap> getItems(OnlineCateListActivity activity)
    {
        return activity.items;
    }

    public static String getPageId(OnlineCateListActivity activity)
    {
        return activity.pageId;
    }

    public static Handler getHandler(OnlineCateListActivity activity)
    {
        return activity.handler;
    }

    public static Runnable getLoadRunnable(OnlineCateListActivity activity)
    {
        return activity.loadRunnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_list);
        Bundle extra = OnlineCateListActivity.this.getIntent().getExtras();
        // "page_id" is optional here. Missing extras leave it null, and unlike the app list screen
        // this one does not close.
        if (extra != null)
        {
            pageId = extra.getString("page_id");
        }

        EventBus.getInstance().register(this);
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new CateItemClickListener(this));

        findViewById(R.id.btn_back).setOnClickListener(new CateBackClickListener(this));
        // When offline, the progress container is shown; it also serves as the tap target that
        // retries the load.
        if (MyApplication.getInstance().networkState == ConnectionState.UNCONN)
        {
            showLoadingView();
        }
        findViewById(R.id.progressContainer).setOnClickListener(new CateRetryClickListener(this));
        // Runs on every creation. When offline this adds a toast on top of the visible retry
        // container.
        loadCategories();
    }

    /**
     * 显示正在加载指示器
     */
    private void showLoadingView()
    {
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * 请求分类
     */
    public final void loadCategories()
    {
        // Offline, only a toast is shown, and no dialog or task is started. Public and final, so
        // code outside the class can start a load.
        if (MyApplication.getInstance().networkState == ConnectionState.UNCONN)
        {// 无网络
            MyApplication.showToast("暂无网络，请检查网络连接");
        }
        else
        {// 加载分类
            // The loading dialog is shown before the request task is posted to the application.
            showLoadingDialog();
            MyApplication.getInstance().postTask(new CateRequestTask(this));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageTracker.track(this);
    }

    @Override
    public final boolean onEvent(Object sender, Event event)
    {
        // Only DOWNLOAD_REFRESH is handled; the refresh runs on the UI thread, and false is
        // returned for every event.
        if (event.type == EventType.DOWNLOAD_REFRESH)
        {
            runOnUiThread(new DownloadRefreshTask(this));
        }
        return false;
    }
}
