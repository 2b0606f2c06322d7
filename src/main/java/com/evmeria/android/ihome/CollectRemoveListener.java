/*
 * Deletes a collected app when its row's remove button is clicked. It reads the row position from
 * the button's tag and removes the app id from DownloadManager. Only if that succeeds does it drop
 * the entry from the in-memory list, update the empty view, notify the adapter and show a toast.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.AppMarketCollectView;

final class CollectRemoveListener implements android.view.View.OnClickListener {

	CollectRemoveListener(CollectAdapter adapter)
	{
	    this.adapter = adapter;
	}

	@Override
    public final void onClick(View v)
    {
        try
        {
            // The tag holds the Integer set by CollectAdapter, so 3 becomes "3" and parses back to
            // 3. A null tag or a position past the list end throws, and the exception is only
            // logged below.
            int position = Integer.parseInt(v.getTag().toString());
            JsonMap appInfo = (JsonMap)AppMarketCollectView.getItems(adapter.view).get(position);
            {
                if(DownloadManager.getInstance().removeCollect(appInfo.getString("app_id")))
                {
                	AppMarketCollectView.getItems(adapter.view).remove(position);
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
