/*
 * Binds the category list held by AppMarketCategoryView to rows, each showing a category name and
 * an icon fetched by Universal Image Loader. The adapter owns no data. Count, items and row
 * contents are read from the view's current category list on every call, so it always reflects
 * whatever list the view holds at that moment.
 */
package com.evmeria.android.ihome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.AppMarketCategoryView;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class CategoryAdapter extends BaseAdapter {

	public CategoryAdapter(AppMarketCategoryView view) {
		super();
		this.view = view;
		// The inflater is taken once from the view's activity and reused for every row.
		this.inflater = LayoutInflater.from(AppMarketCategoryView.getActivity(view));
	}
	
	@Override
	public final int getCount()
	{
		return AppMarketCategoryView.getCategories(view).size();
	}
	
	@Override
	public final Object getItem(int i)
	{
		return AppMarketCategoryView.getCategories(view).get(i);
	}
	
	@Override
	public final long getItemId(int i)
	{
		return (long)i;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		CategoryViewHolder categoryViewHolder = null;
		JsonMap appInfo;
		// A new row gets a holder stored in its tag. Recycled rows reuse the holder already
		// attached, so findViewById runs only once per row view.
		if(convertView == null)
		{
			CategoryViewHolder categoryViewHolder1 = new CategoryViewHolder(this, (byte) 0);
			convertView = inflater.inflate(R.layout.view_category_item, null);
			categoryViewHolder1.icon = (ImageView)convertView.findViewById(R.id.category_icon);
			categoryViewHolder1.name = (TextView)convertView.findViewById(R.id.category_name);
			convertView.setTag(categoryViewHolder1);
		} else {
			categoryViewHolder = (CategoryViewHolder)convertView.getTag();
		}
		appInfo = (JsonMap)AppMarketCategoryView.getCategories(view).get(position);
		String iconUrl = appInfo.getString("cat_app_img");
		if(!StringUtils.isEmpty(iconUrl))
		{
			CategoryViewHolder categoryViewHolder1 =  (CategoryViewHolder)convertView.getTag();
			categoryViewHolder1.icon.setTag(iconUrl+position);
			ImageLoader.getInstance().displayImage(iconUrl, categoryViewHolder1.icon, MyApplication.getInstance().getDefaultImageOptions());
		}
		categoryViewHolder = (CategoryViewHolder)convertView.getTag();
		categoryViewHolder.name.setText(appInfo.getString("cat_name"));
		return convertView;
	}
	
	final AppMarketCategoryView view;
	LayoutInflater inflater;
}
