/*
 * Sets isLogoShown on the MyApplication instance back to false when run; the outer
 * DelayedStartRunnable is only stored.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

// 重置 Logo 显示标志
final class ResetFlagRunnable2 implements Runnable {
    final DelayedStartRunnable owner;

    ResetFlagRunnable2(DelayedStartRunnable outer) {
        this.owner = outer;
    }

    @Override
    public final void run() {
        MyApplication.getInstance().isLogoShown = false;
    }
}
