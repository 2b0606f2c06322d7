/*
 * Action that receives the CustomDialog whose button was clicked, via DialogButtonListener.
 */
package com.evmeria.android.ihome;

public interface DialogCallback {
	void onAction(CustomDialog dialog);
}
