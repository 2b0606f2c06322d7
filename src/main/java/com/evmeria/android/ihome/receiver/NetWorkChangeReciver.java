/*
 * Any connectivity broadcast, whatever its content, just asks the application object to refresh
 * its network state.
 */
package com.evmeria.android.ihome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ihome.core.MyApplication;

public class NetWorkChangeReciver extends BroadcastReceiver {

	public NetWorkChangeReciver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		MyApplication.getInstance().updateNetworkState();
	}
}
