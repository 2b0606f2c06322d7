/*
 * Handles a tap on a recommended ad. It logs "click_recommend_ad" labelled with the position,
 * splits the ad's "params" on '|', and routes by "target" to a web page, an app detail screen or a
 * category list. The "inner" target and unknown targets do nothing.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.ADWebActivity;
import com.evmeria.android.ihome.ui.market.MarketListActivity;
import com.evmeria.android.ihome.ui.market.MarketRecommendView;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class MarketRecommendAdClickListener
			implements
			View.OnClickListener {

		final MarketRecommendView view;
		final int position;
		final JsonMap data;
		
		public MarketRecommendAdClickListener(MarketRecommendView v, int pos, JsonMap data) {
			this.view = v;
			this.position = pos;
			this.data = data;
		}
		
		@Override
		public final void onClick(View v) {
			Stats.trackEventLabel(MyApplication.getInstance(), "click_recommend_ad", "recommend_ad_" + this.position);
			String params = data.getString("params");
			// For example, "cate_id|12" becomes ["cate_id", "12"]: param[0] names the kind of
			// value and param[1] holds the id or URL.
			String[] param = params.split("\\|");	//竖线需转义
			if(param.length > 0){
				if("web".equals(data.getString("target"))){
					//广告链接，打开web浏览
					String title = data.getString("title");
					// Any exception while building or starting the web intent, including params
					// with no second part, is printed, and nothing opens.
					try {
						Intent intent = new Intent(MarketRecommendView.getActivity(view), ADWebActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("title", title);
						bundle.putString("url", param[1]);
						intent.putExtras(bundle);
						MarketRecommendView.getActivity(view).startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if("local_detail".equals(data.getString("target"))){
					// 打开本地应用，显示详细信息
					if("objid".equals(param[0]) && (param.length >= 2 && !StringUtils.isEmpty(param[1]))){
						OnlineAppDetailActivity.startDetail(MarketRecommendView.getActivity(view), param[1]);
					}
				} else if("local_list".equals(data.getString("target"))){
					// 打开本地某个分类的应用列表
					if("cate_id".equals(param[0]) && (param.length >= 2 && !StringUtils.isEmpty(param[1]))){
						String title = data.getString("title");
						String cateid = param[1];
						// The category list gets the ad's title and the id, and then the slide-in
						// transition plays on the same activity.
						MarketListActivity.startCategory(MarketRecommendView.getActivity(view), title, cateid);
						HomeUtils.slideInTransition(MarketRecommendView.getActivity(view));
					}
				} else if("inner".equals(data.getString("target"))){
					// 内联URL暂不处理
				} else {
					// 不处理
				}
			}
		}
	}
