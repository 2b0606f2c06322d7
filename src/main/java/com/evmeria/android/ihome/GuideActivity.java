/*
 * Plays an introductory slideshow. GuidePageTicker is given the title view, four page drawables
 * and the text templates, and the ImageSwitcher fades between page images. The skip hint starts
 * hidden, and updateHint lets other code holding the activity show it with its fade animation or
 * hide it. Both skip controls ask the ticker to advance a page.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
	ImageSwitcher imageSwitcher;
	private ImageView skipView;
	private Animation fadeAnimation;
	private GuidePageTicker slideshow;
	private TextView titleView;

	private void setHintVisible(boolean visible) {
		if (visible) {
			// Clearing first stops any running hint animation before the view is restarted or
			// hidden.
			skipView.clearAnimation();
			skipView.setVisibility(View.VISIBLE);
			skipView.startAnimation(fadeAnimation);
		} else {
			skipView.clearAnimation();
			skipView.setVisibility(View.GONE);
		}
	}

	/**
	 * Static entry point so other classes in the package holding the activity can toggle the
	 * private hint.
	 */
	static void updateHint(GuideActivity activity, boolean visible) {
		activity.setHintVisible(visible);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both skip controls make the same advance call to the ticker.
		case R.id.skipio_btn:
			if (slideshow != null)
				slideshow.advancePage(100L, false);
			break;
		case R.id.skip_btn3:
			if (slideshow != null)
				slideshow.advancePage(100L, false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 增加过渡动画
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		setContentView(R.layout.guide_page);

		skipView = (ImageView) findViewById(R.id.skipio_btn);
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.guide_skip_hint);
		setHintVisible(false);

		imageSwitcher = (ImageSwitcher) findViewById(R.id.image_page_ticker3);
		imageSwitcher.setFactory(new GuideImageViewFactory(this));
		// The first image shown is the same as drawableIDs[0], which is handed to the ticker
		// below.
		imageSwitcher.setImageResource(R.drawable.page_ticker1);
		Animation fadein = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		Animation fadeout = AnimationUtils.loadAnimation(this, R.anim.guide_fade_out);
		imageSwitcher.setInAnimation(fadein);
		imageSwitcher.setOutAnimation(fadeout);

		titleView = (TextView) findViewById(R.id.title_page_ticker);
		String[] templates = getResources().getStringArray(
				R.array.guide_page_templates);
		int[] drawableIDs = { R.drawable.page_ticker1,
				R.drawable.page_ticker2, R.drawable.page_ticker3,
				R.drawable.page_ticker4 };
		slideshow = new GuidePageTicker(this, titleView,
				drawableIDs, templates);
		// The ticker starts only after the switcher and title view are set up, and the skip
		// listeners are attached only once the ticker exists.
		slideshow.advancePage(500L, true);
		skipView.setOnClickListener(this);
		findViewById(R.id.skip_btn3).setOnClickListener(this);
	}

}
