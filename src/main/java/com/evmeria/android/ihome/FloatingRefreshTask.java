/*
 * Asks the service's floating view to redraw; postInvalidate lets this run on any thread, and if
 * there is no view it does nothing.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.service.ClockFloatingService;

/**
 * 浮层刷新
 * 
 * 
 */
public final class FloatingRefreshTask implements Runnable {

	final ClockFloatingService service;

	public FloatingRefreshTask(ClockFloatingService service) {

		this.service = service;
	}

	@Override
	public final void run() {

		if (ClockFloatingService.getFloatView(service) != null) {
			// 重绘视图
			ClockFloatingService.getFloatView(service).postInvalidate();
		}
	}
}
