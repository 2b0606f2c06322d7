/*
 * Finishes the work that DelayedCacheCleaner schedules. It dismisses the progress UI, shows a
 * toast with the freed size, resets the cache label to zero megabytes, and then resets the byte
 * count.
 */
package com.evmeria.android.ihome;

import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

import java.text.DecimalFormat;

final class CacheClearedNotifier implements Runnable
{    
        final DelayedCacheCleaner delayedCleaner;  
        CacheClearedNotifier (DelayedCacheCleaner delayedCleaner)
        {
            this.delayedCleaner = delayedCleaner;
        }
        public final void run() {
		    delayedCleaner.activity.dismissProgress();
			DecimalFormat format = new DecimalFormat("0.00");
			// Bytes become megabytes with two decimals. For example, 1,572,864 bytes / 1024 / 1024
			// = 1.5, which the "0.00" pattern formats as "1.50".
			String size = format.format(delayedCleaner.activity.clickCount * 1.0f / 1024 / 1024);
			MyApplication.showToast(delayedCleaner.activity.getResources().getString(R.string.clear)+ size + "MB"+delayedCleaner.activity.getResources().getString(R.string.caches));
			((TextView) delayedCleaner.activity.findViewById(R.id.tv_cache_size)).setText(delayedCleaner.activity.getResources().getString(R.string.setting_clearcache) + "(0MB)");
			
			// The reset comes last because the toast above still reads clickCount. The next
			// cleaning run then counts from zero.
			AboutUsActivity.resetClickCount(delayedCleaner.activity);
		}        
}
