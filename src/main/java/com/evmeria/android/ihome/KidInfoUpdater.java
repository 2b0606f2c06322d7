/*
 * Runnable that rebuilds ParentsCenterActivity's kid pager through setupKidPager, in the same way
 * as InstallCountUpdater.
 */
package com.evmeria.android.ihome;

// 宝贝资料变化后重建宝贝页
final class KidInfoUpdater implements Runnable {
    final ParentsCenterActivity activity;

    KidInfoUpdater(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setupKidPager();
    }
}
