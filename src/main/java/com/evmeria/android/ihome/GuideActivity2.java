/*
 * Shows a full-screen guide of three swipeable image pages with a dot indicator. onCreate inflates
 * the pages into pages and hands them to the pager through its adapter and page-change listener.
 * It then draws the indicator for page 0 and wires the start button on the last page.
 * createIndicatorBitmap is the shared drawing routine that turns a page count and a selected index
 * into one bitmap.
 */
package com.evmeria.android.ihome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuideActivity2 extends BaseActivity {

	private ViewPager pager;
	ImageView indicatorImage;
	private Bitmap dotNormal;
	private Bitmap dotSelected;
	ArrayList<View> pages;
	private float spacingScale = 1.5f;

	/**
	 * 创建指示器的位图。
	 */
	final Bitmap createIndicatorBitmap(int count, int selectedIndex) {
		// A single page gets no indicator at all, and a zero or negative count is drawn as one
		// dot.
		if (count == 1) {
			return null;
		} else {
			if (count <= 0) {
				count = 1;
			}
			// Dots are 30 px apart (20 × 1.5). With 3 pages and a 10 px dot, the bitmap is 10 + 2
			// × 30 = 70 px wide, and the dots start at 0, 30 and 60.
			float space = 20 * spacingScale;
			int width = Math.round(dotNormal.getWidth() + (count - 1) * space);
			Bitmap bitmap = Bitmap.createBitmap(width, dotNormal.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			float left = 0.0f;
			for (int i = 0; i < count; i++) {

				// An index outside 0..count-1 leaves every dot unselected.
				if (i == selectedIndex) {
					// 选择的实心点
					canvas.drawBitmap(dotSelected, left, 0, null);
				} else {
					// 实心点
					canvas.drawBitmap(dotNormal, left, 0, null);
				}
				left += space;
			}

			return bitmap;
		}
	}

	/**
	 * 创建一个短的指导活动。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 创造了一个标准的指导活动。
		setContentView(R.layout.guide2);

		// 获取视图
		pager = (ViewPager) findViewById(R.id.guidePager);
		indicatorImage = (ImageView) findViewById(R.id.guideIndicator);

		dotNormal = ((BitmapDrawable) (getResources()
				.getDrawable(R.drawable.indicator_dot_normal))).getBitmap();
		dotSelected = ((BitmapDrawable) (getResources()
				.getDrawable(R.drawable.indicator_dot_selected))).getBitmap();

		// 创建视图
		pages = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		// 添加页面1
		{
			View page = (View) inflater.inflate(R.layout.guide_item2, null);
			((ImageView) page.findViewById(R.id.image))
					.setImageResource(R.drawable.guide_image2_1);
			pages.add(page);
		}
		// 添加页面2
		{
			View page = (View) inflater.inflate(R.layout.guide_item2, null);
			((ImageView) page.findViewById(R.id.image))
					.setImageResource(R.drawable.guide_image2_2);
			pages.add(page);
		}
		// 添加页面3
		{
			View page = (View) inflater.inflate(R.layout.guide_item_last, null);
			((ImageView) page.findViewById(R.id.image))
					.setImageResource(R.drawable.guide_image2_3);
			pages.add(page);
		}
		// 为ViewPager创建适配器。
		{
			// 设置适配器
			pager.setAdapter(new GuidePagerAdapter(this));
			pager.setOnPageChangeListener(new GuidePageChangeListener(this));
		}

		indicatorImage.setImageBitmap(createIndicatorBitmap(pages.size(),
				0));

		// 最后一页的启动按钮。
		View page = pages.get(pages.size() - 1);
		// The last page is inflated from guide_item_last, which holds firstButton; the other two
		// pages use guide_item2.
		page.findViewById(R.id.firstButton).setOnClickListener(new GuideButtonClickListener(this));

	}
}
