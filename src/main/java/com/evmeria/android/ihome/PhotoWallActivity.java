/*
 * Shows a swipeable gallery of an app's images. start checks the app id and packs the index, URL
 * array, app id, stripped app info and a false detail-button flag into extras. onCreate re-checks
 * them and finishes when extras are missing or invalid, with a toast in the invalid case. The
 * pager opens at the given index; a page-change listener and updateCounter keep an "n/total" label
 * current, and the optional detail button opens the app's detail screen from the stored appInfo.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;
import com.evmeria.android.photoview.HackyViewPager;

/**
 * 应用美图墙
 *
 */
public class PhotoWallActivity extends BaseActivity {

	private HackyViewPager viewPager;

	private TextView counterView;
	Button detailButton;
	int currentIndex;
	private int startIndex;
	String appId;
	private boolean showDetailButton = false;
	int pageMargin = 0;
	private String[] imageUrls;
	JsonMap appInfo;

	private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);
	private View.OnClickListener clickListener =new PhotoDetailClickListener(this);

	@Override
  public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_photo_wall);

		boolean valid = false;
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			appId = extras.getString("EXTRAS_KEY_APPID");
			// -1 marks a missing index and is rejected by the check below.
			startIndex = getIntent().getIntExtra("EXTRAS_KEY_INDEX", -1);
			Log.e("praseIntentExtras", "index=" + startIndex);
			imageUrls =
          getIntent().getStringArrayExtra("EXTRAS_KEY_IMAGURLS");

			// Trace: with 3 URLs, index 2 passes and index 3 is rejected, as is any empty app id
			// or empty array.
			if ((!StringUtils.isEmpty(appId))
					&& (imageUrls != null && imageUrls.length != 0)
					&& (startIndex != -1) && (startIndex < imageUrls.length)) {
				showDetailButton = 
				    extras.getBoolean("EXTRAS_KEY_SHOWGOTODETAILBTN", false);
					appInfo = (JsonMap) extras.getSerializable("EXTRAS_KEY_MARKETAPPINFO");
				valid = true;
			} else {
				MyApplication.showToast(MyApplication
						.getStringById(R.string.invalid_params));
				valid = false;
			}
		}

		// Returning right after finish skips the view setup on an activity that is closing.
		if (valid == false) {
			finish();
			return;
		}

		pageMargin =
        getResources().getDimensionPixelSize(R.dimen.pageMargin);

		counterView = (TextView) findViewById(R.id.photo_wall_counter);

		detailButton = (Button) findViewById(R.id.goto_detail_button);
		if (showDetailButton) {
			detailButton.setVisibility(View.VISIBLE);
			detailButton.setOnClickListener(clickListener);
		} else {
			detailButton.setVisibility(View.GONE);
		}

		viewPager = (HackyViewPager) findViewById(R.id.photo_wall_pager);
		PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(this, imageUrls);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		currentIndex = startIndex;

		// The counter is 1-based, so index 0 of 3 images shows "1/3".
		updateCounter(currentIndex+1);
		viewPager.setCurrentItem(currentIndex,true);
	}

	/**
	 * Expects a 1-based position and clamps anything past the end, so position 5 with 3 images
	 * shows "3/3". With no URLs the label is hidden and emptied.
	 */
	void updateCounter(int position) {
		if (!(imageUrls == null || imageUrls.length == 0)) {
			counterView.setVisibility(View.VISIBLE);
			counterView.setText(
          (position > imageUrls.length ?
              imageUrls.length :
              position)
          + "/"
          + String.valueOf(imageUrls.length));
		} else {
			counterView.setVisibility(View.GONE);
			counterView.setText("");
		}
	}  

	/**
	 * An empty appId only shows a toast and starts nothing. The detail flag is always stored as
	 * false here, so screens opened this way hide the detail button. Exceptions from startActivity
	 * are printed, not rethrown.
	 */
	public static void start(Context context,int pointionIndex,
			String[] imageArrays,String appId,JsonMap appInfo){
		if (StringUtils.isEmpty(appId)) {
			MyApplication.showToast(MyApplication
					.getStringById(R.string.invalid_params));
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("EXTRAS_KEY_INDEX", pointionIndex);
			bundle.putStringArray("EXTRAS_KEY_IMAGURLS", imageArrays);
			bundle.putString("EXTRAS_KEY_APPID", appId);
			bundle.putSerializable("EXTRAS_KEY_MARKETAPPINFO", HomeUtils.stripEmptyFields(appInfo));
			bundle.putSerializable("EXTRAS_KEY_SHOWGOTODETAILBTN", false);
			try {
				Intent intent = new Intent(context,PhotoWallActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Logs a stats event, then opens the detail screen using appInfo's app_id and
	 * KEY_DOWNLOADSTATE, so appInfo must be set when the button is shown.
	 */
	void showAppDetail() {
		Stats.trackEventLabel(this, "show_detail", "PicWallActivity");
		OnlineAppDetailActivity.startDetailWithInfo(this, appInfo.getString("app_id"), appInfo,
				appInfo.getInt("KEY_DOWNLOADSTATE"));
	}
}
