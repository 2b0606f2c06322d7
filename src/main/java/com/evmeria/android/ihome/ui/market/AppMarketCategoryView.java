/*
 * A RelativeLayout page that lists app categories and switches its retry, progress and empty views
 * through the PageLoadListener callbacks. initialize must be called once the view is inflated: it
 * looks up the child views, wires click listeners built from this view, and calls getData. getData
 * either shows a toast and posts a network error through the ListCallbackHandler when offline, or
 * requests "market.getCatList" from the API client with a CategoryRequestCallback. Static
 * accessors expose the private fields, so those callback classes can read the activity, list view,
 * refresh task and handler and store the category list.
 */
package com.evmeria.android.ihome.ui.market;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evmeria.android.ihome.CategoryItemClickListener;
import com.evmeria.android.ihome.CategoryDataLoader;
import com.evmeria.android.ihome.CategoryRefreshListener;
import com.evmeria.android.ihome.CategoryReloadListener;
import com.evmeria.android.ihome.CategoryListCallback;
import com.evmeria.android.ihome.CategoryRequestCallback;
import com.evmeria.android.ihome.ConnectionState;
import com.evmeria.android.ihome.JsonMap;
import com.evmeria.android.ihome.ListCallbackHandler;
import com.evmeria.android.ihome.PageLoadListener;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

/**
 * <p>应用分类</p>
 * 相互关联:activity_market_category.xml
 */
public class AppMarketCategoryView extends RelativeLayout implements PageLoadListener {

    private Activity            activity;//Activity
    private ListView            listView;
    private View                retryView;//重载试图
    private View                progressView;//进度条试图
    private View                emptyView;//空试图
    //Runnable,【刷新】线程
    private Runnable            refreshTask    = new CategoryDataLoader(AppMarketCategoryView.this);
    //分类集合的Handler
    private ListCallbackHandler categoryLoader = new ListCallbackHandler(new CategoryListCallback(AppMarketCategoryView.this));
    //分类集合
    private ArrayList<JsonMap>  categories;

    public AppMarketCategoryView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppMarketCategoryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AppMarketCategoryView(final Context context) {
        super(context);
    }

    /**
     * Stays null until setCategories is called; the raw type drops the JsonMap element type.
     */
    public static ArrayList getCategories(AppMarketCategoryView appMarketCategoryView) {
        return appMarketCategoryView.categories;
    }

    /**
     * Replaces the list reference rather than copying it, and returns the new value.
     */
    public static ArrayList setCategories(AppMarketCategoryView appMarketCategoryView, ArrayList categories2) {
        appMarketCategoryView.categories = categories2;
        return appMarketCategoryView.categories;
    }

    public static Activity getActivity(AppMarketCategoryView appMarketCategoryView) {
        return appMarketCategoryView.activity;
    }

    public static Runnable getRefreshTask(AppMarketCategoryView appMarketCategoryView) {
        return appMarketCategoryView.refreshTask;
    }

    public static ListCallbackHandler getCategoryLoader(AppMarketCategoryView appMarketCategoryView) {
        return appMarketCategoryView.categoryLoader;
    }

    public static ListView getListView(AppMarketCategoryView appMarketCategoryView) {
        return appMarketCategoryView.listView;
    }

    @Override
    public final void onLoadStart() {
        // Like the other callbacks, this relies on the view fields that initialize looks up, so
        // calling it earlier throws a NullPointerException.
        progressView.setVisibility(View.VISIBLE);
    }

    public final void initialize(final Activity activity) {
        this.activity = activity;
        listView = (ListView) findViewById(R.id.list);
        retryView = findViewById(R.id.network_retry);
        progressView = findViewById(R.id.progress_bar);
        emptyView = findViewById(R.id.empty_view);
        listView.setOnItemClickListener(new CategoryItemClickListener(AppMarketCategoryView.this));
        // When offline, the retry view is shown before the listeners are wired and before getData
        // runs.
        if (MyApplication.getInstance().networkState == ConnectionState.UNCONN)
            onReload();
        progressView.setOnClickListener(new CategoryRefreshListener(AppMarketCategoryView.this));
        retryView.setOnClickListener(new CategoryReloadListener(AppMarketCategoryView.this));
        // getData runs on every initialize call, even offline, where it shows the toast and posts
        // the error.
        getData();

    }

    @Override
    public final void onLoadComplete() {
        progressView.setVisibility(GONE);
    }

    @Override
    public final void onLoadError() {
        // Hides the retry view; getData also calls this before each online request.
        retryView.setVisibility(GONE);
    }

    @Override
    public final void onEmpty() {
        // Hides the empty view; the next online getData makes it visible again through
        // showEmptyView.
        emptyView.setVisibility(GONE);
    }

    /** 显示空试图 **/
    public final void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
    }

    /**
     * 获取数据
     */
    public void getData() {
        // The state is read at call time, so a retry tap after reconnecting takes the request
        // branch.
        if (MyApplication.getInstance().networkState == ConnectionState.UNCONN) {
            MyApplication.showToast(MyApplication.getStringById(R.string.network_error));
            categoryLoader.postNetworkError();
        } else {
            // Before the request, the empty view is made visible and the retry view is hidden, in
            // that order.
            showEmptyView();
            onLoadError();
            // No parameters are sent; the response goes to a CategoryRequestCallback bound to this
            // view.
            MyApplication.getInstance().getApiClient().request("market.getCatList", null, new CategoryRequestCallback(AppMarketCategoryView.this));

        }
    }

    /**
     * Left empty: categories come from one request, so a load-more signal changes nothing here.
     */
    @Override
    public void setCanLoadMore(final boolean canLoadMore) {
    }

    @Override
    public final void onReload() {
        // Makes the retry view visible; initialize calls this when the network state is UNCONN.
        retryView.setVisibility(View.VISIBLE);
    }


}
