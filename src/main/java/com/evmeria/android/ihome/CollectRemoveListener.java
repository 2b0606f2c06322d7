package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.AppMarketCollectView;

final class CollectRemoveListener implements android.view.View.OnClickListener {

	CollectRemoveListener(CollectAdapter collectadapter)
	{
	    this.adapter = collectadapter;
	}

	@Override
    public final void onClick(View view1)
    {
        try
        {
            int i = Integer.parseInt(view1.getTag().toString());
            JsonMap appInfo = (JsonMap)AppMarketCollectView.getItems(adapter.view).get(i);
            {
                if(DownloadManager.getInstance().removeCollect(appInfo.getString("app_id")))
                {
                	AppMarketCollectView.getItems(adapter.view).remove(i);
                    AppMarketCollectView.refreshEmptyView(adapter.view);
                    adapter.view.setEmptyVisibility(
                    		AppMarketCollectView.getItems(
                    				adapter.view
                    				).size()
                    		);
                    adapter.notifyDataSetChanged();
                    MyApplication.showToast(MyApplication.getStringById(R.string.market_collect_delete_success));
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
    final CollectAdapter adapter;
}
