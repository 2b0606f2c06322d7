/*
 * Caches the views of one market app row and updates that row's stored state on download and app
 * events. Each handled callback reads the row's SparseArray from the itemView tag
 * tag_adapter_to_holder, writes a new KEY_DOWNLOADSTATE into the market JsonMap, then calls
 * notifyDataSetChanged on the owning AppListAdapter so the list redraws from that state. The
 * callbacks do nothing until the tag is set and holds market data.
 */
package com.evmeria.android.ihome;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AppItemViewHolder implements DownloadCallback, RecommendListener {
    /**
     * Adapter notified after each state change.
     */
    final AppListAdapter page;
    View itemView;
    TextView titleView;
    RatingBar ratingBar;//五星评分
    ImageView iconView;//应用图标
    Button actionButton;//下载或安装
    ImageView tagView;//标签ICON
    TextView descriptionView;//描述
    TextView categoryView;//分类
    TextView priceView;//价格
    TextView installCountView;//安装人数
    LinearLayout bottomLayout;
    TextView sizeView;
    RelativeLayout containerLayout;
    ImageView screenshot;
    View iapBadge;
    View liteBadge;
    View infoArea;
    View imageArea;

    /**
     * A null view leaves every view field null.
     */
    public AppItemViewHolder(AppListAdapter adapter, View view) {
        page = adapter;
        if (view != null) {
            this.itemView = view;
            this.titleView = (TextView) view.findViewById(R.id.grid_item_app_title);
            this.ratingBar = (RatingBar) view.findViewById(R.id.grid_item_app_star);
            this.iconView = (ImageView) view.findViewById(R.id.grid_item_app_image);
            this.actionButton = (Button) view.findViewById(R.id.download_button);
            this.tagView = (ImageView) view.findViewById(R.id.grid_item_app_tag);
            this.bottomLayout = (LinearLayout) view.findViewById(R.id.grid_item_bottom_layout);
            this.sizeView = (TextView) view.findViewById(R.id.grid_item_app_size);
            this.containerLayout = (RelativeLayout) view.findViewById(R.id.grid_item_container);
            this.descriptionView = (TextView) view.findViewById(R.id.grid_item_middle_one);
            this.categoryView = (TextView) view.findViewById(R.id.grid_item_middle_two);
            this.priceView = (TextView) view.findViewById(R.id.grid_item_app_price);
            this.installCountView = (TextView) view.findViewById(R.id.grid_item_download_num);
            this.screenshot = (ImageView) view.findViewById(R.id.screenIcon);
            this.iapBadge = view.findViewById(R.id.iap_view);
            this.liteBadge = view.findViewById(R.id.lite_view);
            this.infoArea = view.findViewById(R.id.item_info_area);
            this.imageArea = view.findViewById(R.id.item_image_area);
        }
    }

    @Override
    public final void onAppClicked(AppItem info) {
        SparseArray<Object> data = (SparseArray<Object>) itemView.getTag(R.id.tag_adapter_to_holder);
        if (data != null) {
            JsonMap marketAppInfo = AppListAdapter.getAppInfo(data);
            if (marketAppInfo != null) {
                // State 4 is the value AppListParser gives installed apps, so
                // DownloadButtonClickListener will launch on the next click.
                marketAppInfo.put("KEY_DOWNLOADSTATE", Integer.valueOf(4));
                page.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onDownloadComplete(String fileSavedPath) {
        SparseArray<Object> data = (SparseArray<Object>) itemView.getTag(R.id.tag_adapter_to_holder);
        if (data != null) {
            JsonMap marketAppInfo = AppListAdapter.getAppInfo(data);
            if (marketAppInfo != null) {
                // State 3 matches the parser's value for a finished download, so the next button
                // click installs the file.
                marketAppInfo.put("KEY_DOWNLOADSTATE", Integer.valueOf(3));
                Log.e("onSuccess", marketAppInfo.getString("app_package_name") + ":" +
                        fileSavedPath);
                page.notifyDataSetChanged();
            }
        }
    }

    /**
     * A download error leaves the stored state unchanged.
     */
    @Override
    public final void onDownloadError(String fileName, String soName) {

    }

    /**
     * Progress is not written to the row.
     */
    @Override
    public final void onDownloadProgress(String fileName, long currentBytes, long totalBytes, long speed) {

    }

    @Override
    public final void onDownloadPause(String fileSavedPath) {
        SparseArray<Object> data = (SparseArray<Object>) itemView.getTag(R.id.tag_adapter_to_holder);
        if (data != null) {
            JsonMap marketAppInfo = AppListAdapter.getAppInfo(data);
            if (marketAppInfo != null) {
                // State 1 sends the next click through DownloadButtonClickListener case 1, which
                // starts the download again.
                marketAppInfo.put("KEY_DOWNLOADSTATE", Integer.valueOf(1));
                Log.e("onPause", marketAppInfo.getString("app_package_name") + ":" +
                        fileSavedPath);
                page.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onDownloadResume(String fileSavedPath) {
        SparseArray<Object> data = (SparseArray<Object>) itemView.getTag(R.id.tag_adapter_to_holder);
        if (data != null) {
            JsonMap marketAppInfo = AppListAdapter.getAppInfo(data);
            if (marketAppInfo != null) {
                // State 2 is the same value DownloadButtonClickListener sets when a download
                // starts.
                marketAppInfo.put("KEY_DOWNLOADSTATE", Integer.valueOf(2));
                Log.e("onContinue", marketAppInfo.getString("app_package_name") + ":" +
                        fileSavedPath);
                page.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removal does not change the stored state here.
     */
    @Override
    public final void onPackageRemoved(String packageName) {

    }
}
