/*
 * A RelativeLayout that shows the collected-apps list together with an empty view. initialize
 * stores the activity, looks up the list, sets a CollectItemClickListener and starts a
 * CollectLoader on a new background thread. Other classes store and read the items list and get
 * the Handler through static accessors; refreshList then switches the empty view and either
 * creates the CollectAdapter or notifies it.
 */
package com.evmeria.android.ihome.ui.market;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evmeria.android.ihome.CollectAdapter;
import com.evmeria.android.ihome.CollectItemClickListener;
import com.evmeria.android.ihome.CollectLoader;
import com.evmeria.android.ihome.JsonMap;
import com.evmeria.android.ihome.R;

import java.util.ArrayList;

/**
 * <p>
 * 收藏,显示界面
 * </p>
 * 相互关联:AppMarketCollectActivity.java,activity_market_collect.xml
 */
public class AppMarketCollectView extends RelativeLayout {

    private Activity            activity;
    private ListView            listView;
    private CollectAdapter      adapter;
    /**
     * Created with no Looper argument, so it posts to the thread that built the view, which is the
     * UI thread when the activity inflates it.
     */
    private Handler             handler = new Handler();
    private ArrayList<JsonMap>  items;


    public AppMarketCollectView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AppMarketCollectView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the given list reference, then returns it.
     */
    public static ArrayList setItems(AppMarketCollectView appMarketCollectView, ArrayList items2) {
        appMarketCollectView.items = items2;
        return appMarketCollectView.items;
    }

    /**
     * Cases: items null shows the empty view and stops; an empty list with no adapter also stops
     * there; the first non-empty list creates and attaches the adapter; once an adapter exists,
     * every later call notifies it, so an emptied list clears the rows.
     */
    public static void refreshList(AppMarketCollectView appMarketCollectView) {
        appMarketCollectView.updateEmptyView();
        // Needs initialize to have run first, because listView is only looked up there.
        if (appMarketCollectView.items == null) return;
        if ((appMarketCollectView.items.size() == 0) && (appMarketCollectView.adapter == null)) return;
        if (appMarketCollectView.adapter == null) {
            appMarketCollectView.adapter = new CollectAdapter(appMarketCollectView, (byte) 0);
            appMarketCollectView.listView.setAdapter(appMarketCollectView.adapter);
        } else
            appMarketCollectView.adapter.notifyDataSetChanged();
    }

    public static ArrayList getItems(AppMarketCollectView appMarketCollectView) {
        return appMarketCollectView.items;
    }

    public static Handler getHandler(AppMarketCollectView appMarketCollectView) {
        return appMarketCollectView.handler;
    }

    public static Activity getActivity(AppMarketCollectView appMarketCollectView) {
        return appMarketCollectView.activity;
    }

    public static void refreshEmptyView(AppMarketCollectView appMarketCollectView) {
        appMarketCollectView.updateEmptyView();
    }

    private void getData() {
        // Every call starts a new thread; initialize is its only caller here.
        new Thread(new CollectLoader(AppMarketCollectView.this)).start();
    }

    /** 参数为0时显示空视图，否则隐藏 **/
    public final void setEmptyVisibility(final int visibility) {
        // Any value other than VISIBLE, including INVISIBLE, hides the empty view with GONE.
        if (visibility == View.VISIBLE) {
            findViewById(R.id.my_collect_empty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.my_collect_empty).setVisibility(View.GONE);
        }
    }

    /** 根据数据显示或隐藏空视图 **/
    private void updateEmptyView() {
        // A null list counts as empty, so the empty view shows before any data is stored.
        if (items != null && items.size() > 0) {
            findViewById(R.id.my_collect_empty).setVisibility(View.GONE);
        } else {
            findViewById(R.id.my_collect_empty).setVisibility(View.VISIBLE);
        }
    }

    public final void initialize(final Activity activity) {
        this.activity = activity;
        listView = (ListView) findViewById(R.id.my_collect_list);
        listView.setOnItemClickListener(new CollectItemClickListener(AppMarketCollectView.this));
        getData();
    }
}
