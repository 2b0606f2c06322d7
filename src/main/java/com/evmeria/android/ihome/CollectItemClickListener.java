/*
 * Opens the online detail screen for a tapped collected app, identified by its "app_id". Before
 * opening it, the tap is tracked as a "show_detail" event labelled "collect".
 */
package com.evmeria.android.ihome;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.AppMarketCollectView;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

public final class CollectItemClickListener implements AdapterView.OnItemClickListener {

	public CollectItemClickListener(AppMarketCollectView view) {
		this.view = view;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view1,
			int position, long id)
	{
		// When the application's network state is UNCONN, the tap only shows a warning toast;
		// nothing is tracked and no screen opens.
		if(MyApplication.getInstance().networkState == ConnectionState.UNCONN)
		{
			MyApplication.showToast(MyApplication.getStringById(R.string.hint_no_connection_warning));
			return;
		}
		JsonMap appinfo = (JsonMap)adapterview.getItemAtPosition(position);
		// A null item at the tapped position does nothing.
		if(appinfo != null)
		{
			Stats.trackEventLabel(view.getContext(),"show_detail", "collect");
			OnlineAppDetailActivity.startDetail(AppMarketCollectView.getActivity(view), appinfo.getString("app_id"));
		}

	}
	
	final AppMarketCollectView view;
	
}
