/*
 * Shows the bytes summed by CacheCleaner in the cache-size label, formatted as megabytes with two
 * decimals. The label keeps the setting_clearcache text as a prefix.
 */
package com.evmeria.android.ihome;

import android.widget.TextView;

import java.text.DecimalFormat;

final class CacheSizeUpdater implements Runnable
{    
       final CacheCleaner cacheCleaner;  
       CacheSizeUpdater (CacheCleaner cacheCleaner)
       {
           this.cacheCleaner = cacheCleaner;
       }
       public final void run() {
		    DecimalFormat format = new DecimalFormat("0.00");
			// For example, 524,288 bytes / 1024 / 1024 = 0.5, so the label ends in "(0.50MB)".
			// clickCount is not reset here, so a later clean adds to this total.
			String size = format.format(cacheCleaner.activity.clickCount * 1.0f / 1024 / 1024);
			((TextView) cacheCleaner.activity.findViewById(R.id.tv_cache_size)).setText(cacheCleaner.activity.getResources().getString(R.string.setting_clearcache) + "(" + size + "MB" + ")");
	 }        
}
