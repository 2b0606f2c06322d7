/*
 * Pager adapter with one page per child profile JsonMap, each page showing a photo, a nickname, a
 * row of indicator images and a lock button. On every page the photo and avatar shake in a loop:
 * startShake posts a ShakeRunnable after one second, and that runnable's listener calls startShake
 * again when the movement ends. Tapping the lock runs KidDeskClickListener, which may call
 * launchChildLauncher. That call starts the child launcher and, one second later, finishes the
 * host activity through FinishActivityRunnable.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public final class KidDeskAdapter extends PagerAdapter{
	/**
	 * Read by the listener and the runnables, which cast it to Activity to finish it or to show a
	 * dialog.
	 */
	Context context;
	private ArrayList<JsonMap> products;

	public KidDeskAdapter(Context context2, ArrayList<JsonMap> products2) {
		context = context2;
		products = products2;
	}

	/**
	 * Adds total images; the first active ones use one drawable and the rest another. With total 3
	 * and active 1 there is one of the first kind and two of the second; total 0 adds nothing.
	 */
	private void addIndicators(ViewGroup group, int total,
			int active) {
		int i = 1;
		for (;;) {
			if (i > total) {
				return;
			}
			ImageView indicator = new ImageView(context);
			if (i <= active) {
				indicator.setImageResource(R.drawable.account_user_unused);
			} else {
				indicator.setImageResource(R.drawable.account_user_used);
			}

			indicator.setPadding(10, 0, 10, 0);
			indicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			group.addView(indicator);
			i += 1;
		}
	}

	final void startShake(ImageView avatar, ImageView arrow) {
		// The new Handler binds to the calling thread's looper, so this must run on a thread that
		// has one.
		new Handler().postDelayed(new ShakeRunnable(this, avatar, arrow), 1000);
	}

	final void launchChildLauncher(JsonMap product) {
		// Passes the profile's id string and its time_remind value, read as an int with 0 as the
		// fallback.
		ChildLauncher.start2(context, product.getString("id") + "",
				product.getInt("time_remind"));
		new Handler()
				.postDelayed(new FinishActivityRunnable(this), 1000L);
	}

	public final void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

	public final int getCount() {
		if (products == null) {
			return 0;
		}
		return products.size();
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		// This is reached only when products is non-null, because getCount returns 0 for null.
		final JsonMap product = products.get(position);
		View view = LayoutInflater.from(context).inflate(R.layout.item_kiddesk_page, container, false);
		final ImageView lockView = (ImageView) view.findViewById(R.id.kiddesk_lock);
		final ImageView photoView = (ImageView) view.findViewById(R.id.kiddesk_photo);
		final ImageView avatarView = (ImageView) view.findViewById(R.id.kiddesk_avatar);
		TextView nameView = (TextView) view.findViewById(R.id.kiddesk_name);
		LinearLayout indicatorsLayout = (LinearLayout) view.findViewById(R.id.kiddesk_indicator);
	
		lockView.setOnClickListener(new KidDeskClickListener(this, product, photoView));
		// header is treated as a local file path. The photo is replaced only if that file exists
		// and decodes; a missing path or file shows the status icon chosen by sex instead.
		String photoUrl = product.getString("header");
		boolean sex = DownloadManager.isFemale(product.getString("sex"));
		Bitmap bitmap = null;
		if (!StringUtils.isEmpty(photoUrl)) {
			if (new File(photoUrl).exists()) {
				try {
					// Out-of-memory while decoding leaves bitmap null, so the layout's own image
					// stays.
					bitmap = new RoundCornerBitmapHelper().roundCorners(BitmapFactory.decodeFile(photoUrl), 20);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				if (bitmap != null)
					photoView.setImageBitmap(bitmap);
			} else {
				photoView.setImageResource(HomeUtils.getStatusIconRes(sex));
			}
		} else {
			photoView.setImageResource(HomeUtils.getStatusIconRes(sex));
		}
		nameView.setText(product.getString("nickname"));
		// use_daily sets how many indicators are drawn and remian_count how many use the first
		// drawable; a remian_count above 1000000 hides the row instead.
		int i = product.getInt("use_daily");
		int j = product.getInt("remian_count");
		if (j > 1000000){
			indicatorsLayout.setVisibility(View.INVISIBLE);
		}else{
			addIndicators(indicatorsLayout, i, j);
		}
		// The shake starts on every page as it is built and schedules itself again without end.
		startShake(photoView, avatarView);
		container.addView(view);
		return view;
	}

	/**
	 * Each page is identified by its own root view, which instantiateItem returns.
	 */
	public final boolean isViewFromObject(View view, Object object) {
		if (view == object)
			return true;
		else
			return false;
	}
}
