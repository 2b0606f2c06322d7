/*
 * Timer with a caller-chosen length and tick interval that calls
 * CountdownService.onIntervalFinished once the full time has passed. Ticks are ignored, so the
 * interval changes only how often the empty onTick runs, not when the finish callback fires.
 */
package com.evmeria.android.ihome;

import android.os.CountDownTimer;

import com.evmeria.android.ihome.timer.service.CountdownService;

public final class CountdownIntervalTimer extends CountDownTimer {

    @Override
    public final void onFinish()
    {
        CountdownService.onIntervalFinished(service);
    }

    @Override
    public final void onTick(long l)
    {
    }
    
    public CountdownIntervalTimer(CountdownService service, long millisInFuture, long countDownInterval) {
    	super(millisInFuture, countDownInterval);
            this.service = service;
    }    
    
    final CountdownService service;
    
    
}
