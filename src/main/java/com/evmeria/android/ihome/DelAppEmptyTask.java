/*
 * Posted by the load task when the page has no stored apps: shows a toast that the page is empty,
 * closes the progress and finishes the removal screen.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

final class DelAppEmptyTask implements Runnable
{
	final DelAppLoadTask outer;
	
	DelAppEmptyTask(DelAppLoadTask outer)
	{
		this.outer = outer;
	}
	
	@Override
	public final void run()
	{
		MyApplication.showToast(outer.activity.getResources().getString(R.string.selected_page_empty));
		outer.activity.dismissProgress();
		outer.activity.finish();
	}
}
