/*
 * Gives the favorites page a reference to the manage screen and overrides no methods.
 */
package com.evmeria.android.ihome;

/**
 * 收藏管理界面交给收藏页面的监听
 */
final class ManageAppFavoriteListener implements FavoriteListener {
	final ManageAppActivity activity;

	ManageAppFavoriteListener(ManageAppActivity activity) {
		this.activity = activity;
	}
}
