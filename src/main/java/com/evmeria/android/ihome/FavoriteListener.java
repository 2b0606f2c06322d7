package com.evmeria.android.ihome;

/**
 * 我的收藏页面的监听
 */
interface FavoriteListener {
}
