/*
 * Connects a CountdownServiceClient to the countdown service. On connect it casts the binder to
 * CountdownBinder and hands it to the client; on disconnect it tells the client. Both events are
 * logged under the client's class name.
 */
package com.evmeria.android.ihome;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.evmeria.android.ihome.timer.CountdownServiceClient;

public final class CountdownServiceConnection implements ServiceConnection {

	final CountdownServiceClient client;
	
	public CountdownServiceConnection(CountdownServiceClient client) {
		this.client = client;
	}
	
    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        Log.d(client.getClass().getName() , "ServiceConnection#onServiceConnected()");
        // The cast succeeds only for a binder that is a CountdownBinder in this process; any other
        // binder throws ClassCastException.
        CountdownBinder countdownbinder = (CountdownBinder)ibinder;
        CountdownServiceClient.onServiceConnected(client, countdownbinder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        Log.d(client.getClass().getName() , "ServiceConnection#onServiceDisconnected()");
        CountdownServiceClient.onServiceDisconnected(client);
    }
}
