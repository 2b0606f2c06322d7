/*
 * Creates the page view for one index through launcher.createPage and appends it to pageLayout;
 * LoadAppGridRunnable posts one of these per page.
 */
package com.evmeria.android.ihome;

import android.view.View;

// 添加页面视图到布局
final class AddPageViewRunnable implements Runnable {
    final LoadAppGridRunnable outer;
    final int index;

    AddPageViewRunnable(LoadAppGridRunnable outer, int index) {
        super();
        this.outer = outer;
        this.index = index;
    }

    @Override
    public final void run() {
        View pageView = outer.launcher.createPage(index);
        outer.launcher.pageLayout.addView(pageView);
    }
}
