/*
 * A one-method callback that receives an integer count.
 */
package com.evmeria.android.ihome;

/**
 * 数量变化的监听
 */
interface CountListener {
	void onCount(int count);
}
