/*
 * Runnable that runs ClockFloatingService's animate-out step for its service, so the hide can be
 * scheduled on a handler.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.service.ClockFloatingService;

public final class ClockFloatingTask implements Runnable {

	@Override
	public final void run() {
		ClockFloatingService.animateOut(service);
	}

	final ClockFloatingService service;
	
	public ClockFloatingTask(ClockFloatingService service) {
		this.service = service;
	}
}
