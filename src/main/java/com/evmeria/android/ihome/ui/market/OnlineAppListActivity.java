/*
 * Shows a paged list of market apps, with its query set by the launching intent: "sendData"
 * parameters, an optional "method" and a "title". onCreate either loads data carried in the intent
 * on a background thread or calls requestData for page 1. requestData posts an AppListRequestTask
 * to the application. The many static accessors let helper classes read and write this activity's
 * private state. Those helpers include the load runnable, the handler, the load-more listener and
 * the retry listener. Download broadcasts are received only between onResume and onStop, and
 * EventBus events post reload or refresh tasks to the UI thread.
 */
package com.evmeria.android.ihome.ui.market;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import androidx.widget.LoadMoreListView;

import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.AppListAdapter;
import com.evmeria.android.ihome.JsonMap;
import com.evmeria.android.ihome.LoadRunnable;
import com.evmeria.android.ihome.LoadHandler;
import com.evmeria.android.ihome.DataLoadTask;
import com.evmeria.android.ihome.LoadMoreListener;
import com.evmeria.android.ihome.RetryClickListener;
import com.evmeria.android.ihome.AppListRequestTask;
import com.evmeria.android.ihome.AppWallReloadTask;
import com.evmeria.android.ihome.ListRefreshTask;
import com.evmeria.android.ihome.DownloadRefreshTask;
import com.evmeria.android.ihome.DownloadCompleteReceiver;
import com.evmeria.android.ihome.PageTracker;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.AppUtils;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.ConnectionState;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineAppListActivity extends BaseActivity implements MessageListener
{
    private LoadMoreListView         listView;
    /**
     * Starts empty rather than null, so getItems always gives helpers a list to add to.
     */
    private ArrayList<JsonMap>       items           = new ArrayList<JsonMap>();
    /**
     * Holds package names of listed apps that are installed. setPackageNames can replace it, even
     * with null.
     */
    private ArrayList<String>        packageNames    = new ArrayList<String>();
    private HashMap<String, String>  sendData;
    private String                   pageId;
    private AppListAdapter           adapter;

    /**
     * 下载广播接收器
     */
    private BroadcastReceiver        receiver;
    private IntentFilter             filter;
    /**
     * The default request method, replaced when the intent carries a "method" extra.
     */
    private String                   method          = "market.getAppList";
    /**
     * The last page number; it starts at 0, so the first request asks for page 0 + 1 = 1. Helpers
     * advance it through setPage.
     */
    private int                      page            = 0;
    private String                   tag;
    private Runnable                 loadRunnable    = new LoadRunnable(this);
    private Handler                  handler         = new LoadHandler(this);

    /**
     * 将列表中已安装应用的包名加入包名列表
     */
    public static ArrayList<String> addInstalledPackages(OnlineAppListActivity activity, ArrayList<JsonMap> list)
    {
        // Rebuilt here because setPackageNames may have stored null.
        if (activity.packageNames == null)
        {
            activity.packageNames = new ArrayList<String>();
        }
        // Names are appended to the existing list without a duplicate check. If 2 of 3 items are
        // installed, 2 names are added, and the activity's own list is returned.
        for (JsonMap item : list)
        {
            if (AppUtils.findInstalledApp(item.getString("app_package_name")) != null)
            {
                activity.packageNames.add(item.getString("app_package_name"));
            }
        }
        return activity.packageNames;
    }

    public static void hideLoadingView(OnlineAppListActivity activity)
    {
        activity.findViewById(R.id.progressContainer).setVisibility(View.GONE);
    }

    public static void setPage(OnlineAppListActivity activity, int page)
    {
        activity.page = page;
    }

    public static void setAdapter(OnlineAppListActivity activity, AppListAdapter adapter)
    {
        activity.adapter = adapter;
    }

    public static LoadMoreListView getListView(OnlineAppListActivity activity)
    {
        return activity.listView;
    }

    public static void setPackageNames(OnlineAppListActivity activity, ArrayList<String> packageNames)
    {
        activity.packageNames = packageNames;
    }

    public static boolean accessRequestData(OnlineAppListActivity activity, int page)
    {
        // Gives helpers the private requestData; false means no task was posted because there is
        // no network.
        return activity.requestData(page);
    }

    public static ArrayList<JsonMap> getItems(OnlineAppListActivity activity)
    {
        return activity.items;
    }

    public static AppListAdapter getAdapter(OnlineAppListActivity activity)
    {
        return activity.adapter;
    }

    public static ArrayList<String> getPackageNames(OnlineAppListActivity activity)
    {
        return activity.packageNames;
    }

    public static String getPageId(OnlineAppListActivity activity)
    {
        return activity.pageId;
    }

    public static Handler getHandler(OnlineAppListActivity activity)
    {
        return activity.handler;
    }

    public static String getTag(OnlineAppListActivity activity)
    {
        return activity.tag;
    }

    public static int getPage(OnlineAppListActivity activity)
    {
        return activity.page;
    }

    public static void accessShowLoadingView(OnlineAppListActivity activity)
    {
        activity.showLoadingView();
    }

    public static void accessDismissProgress(OnlineAppListActivity activity)
    {
        activity.dismissProgress();
    }

    public static Runnable getLoadRunnable(OnlineAppListActivity activity)
    {
        return activity.loadRunnable;
    }

    public static HashMap<String, String> getSendData(OnlineAppListActivity activity)
    {
        return activity.sendData;
    }

    public static String getMethod(OnlineAppListActivity activity)
    {
        return activity.method;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);

        Bundle extra = OnlineAppListActivity.this.getIntent().getExtras();
        // Without extras the screen closes at once. No field is set, and no bus registration is
        // made.
        if (extra == null)
        {
            finish();
        }
        else
        {
            pageId = extra.getString("page_id");
            // Unchecked cast. It is null when the extra is absent and is replaced by an empty map
            // only on the request path below.
            sendData = (HashMap<String, String>) extra.getSerializable("sendData");
            tag = extra.getString("tag");
            if (extra.containsKey("method"))
            {
                method = extra.getString("method");
            }
            ((TextView) findViewById(R.id.title)).setText(extra.getString("title"));

            listView = (LoadMoreListView) findViewById(R.id.cms_list);
            listView.setOnLoadMoreListener(new LoadMoreListener(this));
            findViewById(R.id.btn_back).setOnClickListener(this);
            // When offline at start, the progress container is shown. It doubles as the retry tap
            // target set just below.
            if (MyApplication.getInstance().networkState == ConnectionState.UNCONN)
            {
                showLoadingView();
            }
            findViewById(R.id.progressContainer).setOnClickListener(new RetryClickListener(this));

            // If "is_request" is present and true, the list is filled from the "data" extra on a
            // background thread. If "data" is missing too, nothing loads. If "is_request" is
            // absent or false, page 1 is requested from the network. The default true is never
            // used, because the key is checked first.
            if (extra.containsKey("is_request") && extra.getBoolean("is_request", true))
            {
                if (extra.containsKey("data"))
                {// 已有数据
                    new Thread(new DataLoadTask(this)).start();
                }
            }
            else
            {
                if (sendData == null)
                {
                    // Makes sure the request task always gets a non-null parameter map.
                    sendData = new HashMap<String, String>();
                }
                requestData(page + 1);
            }

            // Registered only when extras were present; onDestroy unregisters in every case.
            EventBus.getInstance().register(this);
        }
    }

    @Override
    public final boolean onEvent(Object sender, Event event)
    {
        // APPWALL_RELOAD runs a reload task, and NOTIFY_LIST and DOWNLOAD_COMPLETE share a list
        // refresh. DOWNLOAD_REFRESH runs a download refresh, and all of them run on the UI thread.
        if (event.type == EventType.APPWALL_RELOAD)
        {
            runOnUiThread(new AppWallReloadTask(this));
        }
        else if (event.type == EventType.NOTIFY_LIST || event.type == EventType.DOWNLOAD_COMPLETE)
        {
            runOnUiThread(new ListRefreshTask(this));
        }
        else if (event.type == EventType.DOWNLOAD_REFRESH)
        {
            runOnUiThread(new DownloadRefreshTask(this));
        }
        return false;
    }

    /**
     * 显示正在加载指示器
     */
    private void showLoadingView()
    {
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            // The "link" view closes the screen just like the back button.
            case R.id.link:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    private boolean requestData(int page)
    {
        // When offline, a toast is shown and false is returned. Nothing is posted, and page stays
        // as it was.
        if (MyApplication.getInstance().networkState == ConnectionState.UNCONN)
        {// 无网络
            MyApplication.showToast("暂无网络，请检查网络连接");
            return false;
        }

        // Only the first page shows the loading dialog; later pages, e.g. 2, load without it.
        if (page == 1)
        {// 第一次加载
            showLoadingDialog();
        }
        MyApplication.getInstance().postTask(new AppListRequestTask(this, page));
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the application's currentActivity field when this screen is destroyed.
        MyApplication.getInstance().currentActivity = null;
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The null check registers the receiver once per resume/stop cycle. onStop unregisters it
        // and resets it to null so the next onResume registers a fresh one.
        if (receiver == null)
        {
            receiver = new DownloadCompleteReceiver(this, (byte) 0);
            // LocalBroadcastManager delivers only broadcasts sent within this app's process.
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, getIntentFilter());
        }
        PageTracker.track(this);
    }

    private IntentFilter getIntentFilter()
    {
        // The filter is built once, on first use, and reused; it matches a single action.
        if (filter == null)
        {
            filter = new IntentFilter();
            filter.addAction("com.evmeria.android.ihome.downloadapk1.0");
        }
        return filter;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (receiver != null)
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
