/*
 * Records the selected page as launcher.iconIndex, which StartChoiceRunnable reads later, shows
 * that page's icon and focuses its grid; the index must fit both iconResIds and pages.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.view.InScrollDragGridView;

// 儿童桌面页面切换监听
final class ChildTabSelectListener implements OnPageSelectListener {
    final ChildLauncher launcher;

    ChildTabSelectListener(ChildLauncher activity) {
        super();
        this.launcher = activity;
    }

    @Override
    public final void onPageSelected(int index) {
        launcher.iconIndex = index;
        launcher.iconImage.setImageResource(launcher.iconResIds[index]);
        ((InScrollDragGridView) launcher.pages.get(index)).requestFocus();
    }
}
