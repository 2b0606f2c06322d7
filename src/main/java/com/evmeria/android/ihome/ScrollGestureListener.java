/*
 * Gesture listener that, while MyScrollView is intercepting, uses each scroll step's direction to
 * decide whether interception continues. onScroll returns the flag that results.
 */
package com.evmeria.android.ihome;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evmeria.android.view.MyScrollView;

/**
 * 根据滚动方向决定MyScrollView是否继续拦截滚动事件
 */
public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MyScrollView scrollView;
	
	public ScrollGestureListener(MyScrollView view) {
		scrollView = view;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// When interception is already off, nothing here turns it back on and false is returned.
		if (MyScrollView.isScrollIntercepted(scrollView)) {
			// Ties count as vertical. For example, distances of 5 and 5 keep interception on; only
			// a larger horizontal distance turns it off.
			if (Math.abs(distanceY) >= Math.abs(distanceX)) {
				//上下滚动
				MyScrollView.setScrollIntercepted(scrollView, true);
			} else {
				//左右滚动
				MyScrollView.setScrollIntercepted(scrollView, false);
			}
		}
		
		return MyScrollView.isScrollIntercepted(scrollView);
	}
}
