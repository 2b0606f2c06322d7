/*
 * Bridges the Umeng click callback to PushMessageReceiver: the clicked notification's custom
 * string goes to onMessage with the same context.
 */
package com.evmeria.android.ihome;

import android.content.Context;

import com.umeng.message.NotificationClickHandler;

/**
 * Hands the custom payload of a clicked push notification to the push receiver.
 */
public final class PushClickHandler implements NotificationClickHandler {
    final BootStatsCollector collector;
    final PushMessageReceiver receiver;

    public PushClickHandler(BootStatsCollector collector, PushMessageReceiver receiver) {
        this.collector = collector;
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Context context, String custom) {
        // The string is passed on as received and is not parsed here.
        receiver.onMessage(context, custom);
    }
}
