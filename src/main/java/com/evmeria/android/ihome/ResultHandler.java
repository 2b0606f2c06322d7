/*
 * Moves a success or failure result onto this Handler's looper thread. postSucceeded and
 * postFailed send messages from any thread, and handleMessage forwards them to the wrapped
 * listener, which may be null.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.os.Message;

public final class ResultHandler extends Handler implements ResultCallback
{
	private static final int POST_FAILED = 1;
	private static final int POST_SUCCEEDED = 2;
	private ResultCallback listener;

	/**
	 * Created without a looper argument, so messages run on the creating thread's looper.
	 */
	public ResultHandler(ResultCallback listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void onSucceeded()
	{
		if (listener != null)
			listener.onSucceeded();
	}
	
	@Override
	public final void onFailed()
	{
		if (listener != null)
			listener.onFailed();
	}
	
	public final void postFailed()
	{
		sendMessage(obtainMessage(POST_FAILED));
	}
	
	public final void postSucceeded()
	{
		sendMessage(obtainMessage(POST_SUCCEEDED));
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case POST_FAILED:
			onFailed();
			break;
		case POST_SUCCEEDED:
			onSucceeded();
			break;
		default:
			break;
		}
	}
}
