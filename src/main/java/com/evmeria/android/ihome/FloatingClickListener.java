/*
 * Hides the clock floating view when it is clicked, by posting the service's hide runnable to the
 * service's handler, so the hiding runs as a later message rather than inside onClick.
 */
package com.evmeria.android.ihome;

import android.view.View;

import com.evmeria.android.ihome.service.ClockFloatingService;

/**
 * 浮层被点击时触发操作
 * 
 * 
 */
public final class FloatingClickListener implements View.OnClickListener {

	final ClockFloatingService service;

	public FloatingClickListener(ClockFloatingService service) {

		this.service = service;
	}

	@Override
	public final void onClick(View v) {

		// 浮动框被点击时投递隐藏操作

		ClockFloatingService.getHandler(service).post(ClockFloatingService.getHideRunnable(service));
	}
}
