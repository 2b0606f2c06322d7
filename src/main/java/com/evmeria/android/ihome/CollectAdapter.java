/*
 * Binds the collected-app list held by AppMarketCollectView to rows showing the name, size label,
 * taxonomy text and icon, each with a remove button. Count, items and row data are read from the
 * view's list on every call. One shared CollectRemoveListener serves all remove buttons and finds
 * its row through the position stored in each button's tag.
 */
package com.evmeria.android.ihome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.AppMarketCollectView;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class CollectAdapter extends BaseAdapter {

	 private LayoutInflater inflater;
	 private android.view.View.OnClickListener removeListener;
	
	private CollectAdapter(AppMarketCollectView view) {
		super();
		this.view = view;
		this.inflater = LayoutInflater.from(AppMarketCollectView.getActivity(view));
		// A single listener instance serves every row instead of one being created per bind.
		this.removeListener = new CollectRemoveListener(this);
	}

	public CollectAdapter(AppMarketCollectView view, byte unused) {
		this(view);
	}

		@Override
		public final int getCount()
	    {
	        return AppMarketCollectView.getItems(view).size();
	    }

	    @Override
	    public final Object getItem(int i)
	    {
	        return AppMarketCollectView.getItems(view).get(i);
	    }

	    @Override
	    public final long getItemId(int i)
	    {
	        return (long)i;
	    }

	    @Override
	    public final View getView(int position, View convertView, ViewGroup parent)
	    {
	        // The remove listener is attached only when a row is first inflated; recycled rows
	        // keep it.
	        if(convertView == null)
	        {
	        	convertView = inflater.inflate(R.layout.view_market_collect_item, null);
	            convertView.findViewById(R.id.market_collect_item_remove_btn).setOnClickListener(removeListener);
	            
	        }

	        JsonMap appInfo = (JsonMap)AppMarketCollectView.getItems(view).get(position);
	        ((TextView)convertView.findViewById(R.id.market_collect_item_name_txt)).setText(appInfo.getString("app_name_label"));
	        ((TextView)convertView.findViewById(R.id.market_collect_item_size_txt)).setText(appInfo.getString("app_size_label"));
	        ((TextView)convertView.findViewById(R.id.market_collect_item_desc_txt)).setText(appInfo.getString("app_taxonomys"));
	        View v = convertView.findViewById(R.id.market_collect_item_image);
	        ImageView imageview = (ImageView)v;
	        String iconUrl = appInfo.getString("app_icon_url");
	        if(!StringUtils.isEmpty(iconUrl))
	        {
	            imageview.setTag((new StringBuilder(String.valueOf(iconUrl))).append(position).toString());
	            ImageLoader.getInstance().displayImage(iconUrl, imageview, MyApplication.getInstance().getDefaultImageOptions());
	        }
	        v = convertView.findViewById(R.id.market_collect_item_remove_btn);
	        // The position is rewritten on every bind because a recycled row may now show a
	        // different item. CollectRemoveListener parses this tag to know which entry to delete.
	        v.setTag(Integer.valueOf(position));
	        return convertView;
	    }
	 		
	        final AppMarketCollectView view;
}
