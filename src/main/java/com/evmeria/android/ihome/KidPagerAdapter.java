/*
 * Builds one pager page per child profile from a list of JsonMaps. Each page shows the avatar,
 * nickname and birthday, the usage limits read from DownloadManager, and a count of launchable
 * assigned apps. Click listeners on the page set that child as the current user and open a
 * settings screen. getItemPosition always answers POSITION_NONE, so each notifyDataSetChanged from
 * clear or setItems rebuilds every page.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public final class KidPagerAdapter extends PagerAdapter {
	Context context;
	/**
	 * Never null: the list starts empty, and setItems ignores null.
	 */
	private ArrayList<JsonMap> items;
	private LayoutInflater inflater;

	public KidPagerAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<JsonMap>();
	}
	
	/**
	 * Empties the current list in place; after setItems, that is the caller's own list.
	 */
	public final void clear() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the caller's list rather than a copy, so later edits to it show up after the next
	 * notify.
	 */
	public final void setItems(ArrayList<JsonMap> itemz) {
		if (itemz != null) {
			items = itemz;
			notifyDataSetChanged();
		}
	}

	// 通过自己实现的abstract方法返回该Adapter提供的view的数量。
	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	// 判断这个view是否是适配器提供的view。
	// 你至少应该检测instantiateItem(ViewGroup, int)方法所返回的对象
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page key is the view itself, as returned from instantiateItem.
		return view.equals(object);
	}

	// 适配器实现的方法，在这个方法中创建这个view
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View pagerItemView = inflater.inflate(R.layout.layout_kid_view, container, false);
		JsonMap infoMap = items.get(position);
		String kid_id = infoMap.getString("id");
		String sex = infoMap.getString("sex");
		// OpenBabyInfoListener reads this child id tag back when the page is clicked.
		pagerItemView.setTag(kid_id);
		// The child counts as female when sex is "女" or "1"; any other value, including null,
		// picks the other default icon.
		boolean isFemale = "女".equals(sex) || "1".equals(sex);
		String header = infoMap.getString("header");
		File headerFile = new File(header);
		// An empty path, or a file that doesn't exist, uses the default avatar.
		if (StringUtils.isEmpty(header) || !headerFile.exists()) {
			((ImageView) pagerItemView.findViewById(R.id.iv_headerimg)).setImageResource(HomeUtils.getIconRes(isFemale));
		} else {
			Bitmap bitmap;
			// Decoding can run out of memory; a caught OutOfMemoryError and a null bitmap both
			// fall back to the default avatar.
			try {
				bitmap = new RoundCornerBitmapHelper().roundCorners(BitmapFactory.decodeFile(header), 15);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				bitmap = null;
			}
			if (bitmap != null) {
				((ImageView) pagerItemView.findViewById(R.id.iv_headerimg)).setImageBitmap(bitmap);
			} else {
				((ImageView) pagerItemView.findViewById(R.id.iv_headerimg)).setImageResource(HomeUtils.getIconRes(isFemale));
			}
		}
		((TextView) pagerItemView.findViewById(R.id.tv_nick_name)).setText(infoMap.getString("nickname"));
		((TextView) pagerItemView.findViewById(R.id.tv_birthday)).setText(DateUtils.formatBirthday(infoMap.getString("birthday")));
		
		TextView tagtext = (TextView)pagerItemView.findViewById(R.id.tv_usedaily);
		int daily = DownloadManager.getInstance().getUsedaily(kid_id);
		// Values above 1000000 show the "none" text with no compound drawables; other values are
		// followed by the minute suffix.
		if(daily > 1000000){
			tagtext.setText(R.string.usedaily_none);
			tagtext.setCompoundDrawables(null, null, null, null);
		}else{
			tagtext.setText(daily + context.getResources().getString(R.string.group_item_minute));
		}
		
		tagtext = (TextView)pagerItemView.findViewById(R.id.tv_usetime);
		int time = DownloadManager.getInstance().getUsetime(kid_id);
		// A usetime of -1 and a usegap of 0 each show the "none" text; other values are followed
		// by the max-time-per-day suffix.
		tagtext.setText(time == -1 ? context.getResources().getString(R.string.usetime_none) : time + context.getResources().getString(R.string.maxtime_per_day));
		tagtext = (TextView)pagerItemView.findViewById(R.id.tv_usegap);
		int gap = DownloadManager.getInstance().getUsegap(kid_id);
		tagtext.setText(gap == 0 ?context.getResources().getString(R.string.usetime_none) : gap + context.getResources().getString(R.string.maxtime_per_day));
		tagtext = (TextView)pagerItemView.findViewById(R.id.tv_installed_count);
		tagtext.setText(formatInstalledCount(kid_id));

		// Clicking the page opens the profile editor, and each settings row opens its own screen
		// for this child.
		pagerItemView.setOnClickListener(new OpenBabyInfoListener(this, kid_id));
		pagerItemView.findViewById(R.id.setting_appwall).setOnClickListener(new OpenAppWallListener(this, kid_id));
		pagerItemView.findViewById(R.id.setting_usedaily).setOnClickListener(new OpenUsedailyListener(this, kid_id));
		pagerItemView.findViewById(R.id.setting_usetime).setOnClickListener(new OpenUsetimeListener(this, kid_id));
		pagerItemView.findViewById(R.id.setting_usegap).setOnClickListener(new OpenUsegapListener(this, kid_id));
		// PagerAdapter requires the page to be added to the container here and the same object to
		// be returned as its key.
		container.addView(pagerItemView);
		return pagerItemView;
	}

	// 适配器实现的方法，在这个方法中销毁这个view
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * The adapter keeps no pager state, so these do nothing and saveState returns null.
	 */
	@Override
	public final void startUpdate(View arg0) {
	}

	@Override
	public final void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final int getItemPosition(Object object) {
	    // Forces every page to be recreated on each data change, so edited limits and avatars are
	    // read again.
	    return POSITION_NONE;
	}

	/**
	 * Counts the child's assigned apps whose package and class name still give a launch intent,
	 * then appends the unit string. For example, 3 launchable entries out of 5 give 3 followed by
	 * the suffix.
	 */
	private String formatInstalledCount(String kid_id) {
		ArrayList<JsonMap> items = DownloadManager.getInstance().getKidApps(kid_id);
		int count = 0;
		if (items != null) {
			for (JsonMap task : items) {
				if (AppUtils.getLaunchIntent(
					task.getString("packagename"),
					task.getString("classname")
				) != null) {
					count++;
				}
			}
		}
		return count < 10 ? count + context.getResources().getString(R.string.group_registered_length2)
				: count + context.getResources().getString(R.string.group_registered_length2);
	}
}
