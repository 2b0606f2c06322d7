/*
 * Receiver for the result of a list load: either an empty result or the loaded items.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;

//App List Listener
public abstract interface ListCallback {

	public abstract void onEmpty();
	public abstract void onLoaded(ArrayList<JsonMap> arraylist);
}
