/*
 * Completes hiding the clock floating view when its animation ends. It removes the view from the
 * window manager, then clears the service's stored window manager and view references.
 */
package com.evmeria.android.ihome;

import android.view.animation.Animation;

import com.evmeria.android.ihome.service.ClockFloatingService;

public final class ClockFloatingAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationEnd(Animation animation) {
    	// Removal reads both references, so it must run before they are cleared.
    	ClockFloatingService.getWindowManager(service).removeView( ClockFloatingService.getFloatView(service));
    	ClockFloatingService.clearWindowManager(service);
    	ClockFloatingService.clearFloatView(service);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final ClockFloatingService service;
    
    public ClockFloatingAnimationListener(ClockFloatingService service) {
    	this.service = service;
    }
}
