/*
 * Holds the collector and the application, but its run does nothing, so scheduling it has no
 * effect.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * Registers the push alias. The push SDK stand-in has no alias call, so there is nothing to send.
 */
public final class PushAliasTask implements Runnable {
    final BootStatsCollector collector;
    final MyApplication application;

    public PushAliasTask(BootStatsCollector collector, MyApplication application) {
        this.collector = collector;
        this.application = application;
    }

    @Override
    public final void run() {
    }
}
