/*
 * Handler that keeps the ParentsCenterActivity so posted work can reach it. Built without a
 * looper, it binds to the constructing thread's looper.
 */
package com.evmeria.android.ihome;

import android.os.Handler;

/**
 * Main-thread handler of ParentsCenterActivity; it runs the banner's auto-scroll.
 */
final class UiHandler extends Handler {
    final ParentsCenterActivity activity;

    UiHandler(ParentsCenterActivity activity) {
        this.activity = activity;
    }
}
