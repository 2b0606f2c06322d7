/*
 * Stores the selected page as activity.currentPage, shows its background from pageIcons and
 * focuses its grid in pageGrids; the index must be valid for both arrays.
 */
package com.evmeria.android.ihome;

// 配置页面切换监听
final class ConfigTabSelectListener implements OnPageSelectListener {
    final ConfigAppWallActivity activity;

    ConfigTabSelectListener(ConfigAppWallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int index) {
        activity.currentPage = index;
        activity.backgroundImage.setImageResource(activity.pageIcons[index]);
        activity.pageGrids.get(index).requestFocus();
    }
}
