/*
 * One-shot timer whose length and tick interval are both 500 ms. Ticks are ignored, and when it
 * finishes it calls CountdownService.onFlashFinished for its service.
 */
package com.evmeria.android.ihome;

import android.os.CountDownTimer;

import com.evmeria.android.ihome.timer.service.CountdownService;

public final class CountdownFlashTimer extends CountDownTimer {

    @Override
    public final void onFinish()
    {
        CountdownService.onFlashFinished(service);
    }

    @Override
    public final void onTick(long l)
    {
    }

    public CountdownFlashTimer(CountdownService service) {
    	super(500L, 500L);
    	this.service = service;
    }

    final CountdownService service;
}
