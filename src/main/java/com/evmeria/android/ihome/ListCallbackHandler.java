/*
 * Handler that carries list load results from any thread to the thread whose Looper it was created
 * on, then forwards them to the wrapped ListCallback if one is set. Message code 1 carries the
 * loaded list wrapped in an Object array. Codes 2, network error, and 3, empty, both end in
 * onEmpty.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public final class ListCallbackHandler
extends Handler
implements ListCallback
{

	@Override
	public final void onEmpty()
	{
		// With a null callback, results are dropped without notice.
		if(listener != null)
			listener.onEmpty();
	}

	@Override
	public final void onLoaded(ArrayList<JsonMap> arraylist)
	{
		if(listener != null)
			listener.onLoaded(arraylist);
	}

	public final void postNetworkError()
	{
		sendMessage(obtainMessage(2));
	}

	public final void postLoaded(ArrayList<JsonMap> category)
	{
		sendMessage(obtainMessage(1, new Object[] {
			category
		}));
	}

	public final void postEmpty()
	{
		sendMessage(obtainMessage(3));
	}

	@Override
	public final void handleMessage(Message message)
	{
			switch(message.what)
			{
			default:
				break;

			case 1: // '\001'
				onLoaded((ArrayList)((Object[])message.obj)[0]);
				break;
			
			case 2: // '\002'
				onEmpty();
				break;
			case 3: // '\003'
				onEmpty();
				break;
			}
	}
	
	
	private ListCallback listener;
	
	public ListCallbackHandler(ListCallback callback) {
		listener = callback;
	}
}
