/*
 * Handles a click on a recommended banner: it logs an event with the position, splits params on
 * "|" and opens the target, a web page, an app detail or a category list. Target "inner" does
 * nothing.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.ADWebActivity;
import com.evmeria.android.ihome.ui.market.MarketListActivity;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

final class RecommendAdClickListener implements View.OnClickListener {
    final BannerViewHolder holder;
    final int position;
    final JsonMap data;

    RecommendAdClickListener(BannerViewHolder holder, int position, JsonMap data) {
        this.holder = holder;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Stats.trackEventLabel(MyApplication.getInstance(), "click_recommend_ad", "recommend_ad_" + position);
        // split takes a regex, so the pipe is escaped: "objid|123" becomes ["objid", "123"].
        String[] paramArray = data.getString("params").split("\\|");
        if (paramArray.length > 0) {
            if ("web".equals(data.getString("target"))) {
                String title = data.getString("title");
                try {
                    Intent intent = new Intent(holder.page.activity, ADWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // Index 1 is read inside the try, so params without a "|" end in the catch and
                    // no page opens.
                    bundle.putString("url", paramArray[1]);
                    intent.putExtras(bundle);
                    holder.page.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("local_detail".equals(data.getString("target"))) {
                // The first part names the id kind and the second the id; both are checked before
                // starting.
                if ("objid".equals(paramArray[0])) {
                    if (paramArray.length >= 2 && !StringUtils.isEmpty(paramArray[1])) {
                        OnlineAppDetailActivity.startDetail((Activity) holder.page.activity, paramArray[1]);
                    }
                }
            } else if ("local_list".equals(data.getString("target"))) {
                if ("cate_id".equals(paramArray[0])) {
                    if (paramArray.length >= 2 && !StringUtils.isEmpty(paramArray[1])) {
                        String title2 = data.getString("title");
                        String category = paramArray[1];
                        MarketListActivity.startCategory(holder.page.activity, title2, category);
                        // The slide transition runs after the list activity is started.
                        HomeUtils.slideInTransition(holder.page.activity);
                    }
                }
            } else if ("inner".equals(data.getString("target"))) {
            }
        }
    }
}
