/*
 * One-second countdown that forwards each remaining-time tick to CountdownService.onTickUpdate and
 * calls onTickFinished at the end. For example, started with 5000 ms it reports roughly 5000,
 * 4000, 3000 and so on.
 */
package com.evmeria.android.ihome;

import android.os.CountDownTimer;

import com.evmeria.android.ihome.timer.service.CountdownService;

public final class CountdownTickTimer2 extends CountDownTimer {

    @Override
    public final void onFinish()
    {
    	CountdownService.onTickFinished(service);
    }

    @Override
    public final void onTick(long l)
    {
    	CountdownService.onTickUpdate(service,l);
    }

    final CountdownService service;
	public CountdownTickTimer2(CountdownService service, long millisUntilFinished) {
		super(millisUntilFinished, 1000L);
		this.service = service;
	}
}
