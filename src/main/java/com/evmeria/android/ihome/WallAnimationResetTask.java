package com.evmeria.android.ihome;

/**
 * Clears the busy flag. It is posted 100 ms after a page change.
 */
final class WallAnimationResetTask implements Runnable
{
	final WallActionHandler outer;
	
	WallAnimationResetTask(WallActionHandler outer)
	{
		this.outer = outer;
	}
	
	@Override
	public final void run()
	{
		KidWallConfig.busy = false;
	}
}
