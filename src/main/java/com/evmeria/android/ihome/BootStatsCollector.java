package com.evmeria.android.ihome;

/**
 * Shared by the push click handler and the alias task that MyApplication sets up.
 */
public final class BootStatsCollector {
}
