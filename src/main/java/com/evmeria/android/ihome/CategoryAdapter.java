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
	public final View getView(int i, View view1, ViewGroup viewgroup)
	{
		CategoryViewHolder categoryViewHolder = null;
		JsonMap appInfo;
		if(view1 == null)
		{
			CategoryViewHolder categoryViewHolder1 = new CategoryViewHolder(this, (byte) 0);
			view1 = inflater.inflate(R.layout.view_category_item, null);
			categoryViewHolder1.icon = (ImageView)view1.findViewById(R.id.category_icon);
			categoryViewHolder1.name = (TextView)view1.findViewById(R.id.category_name);
			view1.setTag(categoryViewHolder1);
		} else {
			categoryViewHolder = (CategoryViewHolder)view1.getTag();
		}
		appInfo = (JsonMap)AppMarketCategoryView.getCategories(view).get(i);
		String s = appInfo.getString("cat_app_img");
		if(!StringUtils.isEmpty(s))
		{
			CategoryViewHolder categoryViewHolder1 =  (CategoryViewHolder)view1.getTag();
			categoryViewHolder1.icon.setTag(s+i);
			ImageLoader.getInstance().displayImage(s, categoryViewHolder1.icon, MyApplication.getInstance().getDefaultImageOptions());
		}
		categoryViewHolder = (CategoryViewHolder)view1.getTag();
		categoryViewHolder.name.setText(appInfo.getString("cat_name"));
		return view1;
	}
	
	final AppMarketCategoryView view;
	LayoutInflater inflater;
}
