/*
 * Shows a menu of four content entries. Each entry logs a stats event labelled with its name and
 * opens the matching web page in WebActivity under a localized title. The back button and the back
 * key both close the screen with a zoom-out animation.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class SquareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_square);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.edu_theme_view).setOnClickListener(this);
		findViewById(R.id.kid_book_view).setOnClickListener(this);
		findViewById(R.id.kid_story_view).setOnClickListener(this);
		findViewById(R.id.editor_view).setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			    exitWithAnimation();
			break;
		case R.id.edu_theme_view://教学专题
			// Every entry uses the same event name; only the label tells them apart.
			Stats.trackEventLabel(this, "click_parentscenter_find_item", "education_theme");
			// The Activity overload of start also applies the push-right-in enter animation.
			WebActivity.start(this, getResources().getString(R.string.square_edu_theme),"http://m.storyapp.example/phone/subject/list-hidden.html");
			break;
		case R.id.kid_book_view://儿童动画
			Stats.trackEventLabel(this, "click_parentscenter_find_item", "kid_book");
			WebActivity.start(this, getResources().getString(R.string.square_kid_books),"http://m.storyapp.example/phone/book/category-hidden.html");
			break;
		case R.id.kid_story_view://儿童故事
			Stats.trackEventLabel(this, "click_parentscenter_find_item", "kid_story");
			WebActivity.start(this, getResources().getString(R.string.square_kid_stories),"http://m.storyapp.example/mobile.php?etr=touch&mod=freeAudio&hidden=0");
			break;
		case R.id.editor_view://故事编辑
			Stats.trackEventLabel(this, "click_parentscenter_find_item", "editor");
			WebActivity.start(this, getResources().getString(R.string.square_authors),"http://m.storyapp.example/mobile.php?etr=touch&mod=author&hidden=0");
			break;
		default:
			break;
		}
	}
	
	
	private void exitWithAnimation(){
		finish();
		// hold keeps this screen still while it zooms out toward the bottom right.
		overridePendingTransition(R.anim.hold, R.anim.zoom_right_bottom_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is handled here, and the key event is still passed on to super.
			exitWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
