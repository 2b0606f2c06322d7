/*
 * Two-way outcome callback that ResultHandler forwards success or failure to.
 */
package com.evmeria.android.ihome;

public interface ResultCallback
{
	public void onSucceeded();
	public void onFailed();
}
