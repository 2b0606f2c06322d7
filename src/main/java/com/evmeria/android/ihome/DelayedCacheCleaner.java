/*
 * Deletes every entry directly inside AppConfig.cachePath and adds each length to the activity's
 * clickCount, as CacheCleaner does. It then schedules CacheClearedNotifier on the activity's
 * handler to run no earlier than 2000 ms later.
 */
package com.evmeria.android.ihome;

import java.io.File;

final class DelayedCacheCleaner implements Runnable
{        
      final AboutUsActivity activity;
      DelayedCacheCleaner(AboutUsActivity activity)
      {
           this.activity=activity;
      }
      public final void run() {
		    File file = new File(AppConfig.cachePath);
			if (file.exists() && file.isDirectory()) {
				File[] files = file.listFiles();
				for (File f : files) {
					// The length is read before the delete, since a deleted file reports zero.
					activity.clickCount += f.length();
					f.delete();
				}
			}
			// The 2000 ms delay means the notifier dismisses the progress UI at least two seconds
			// after scheduling, even when there was nothing to delete.
			activity.handler.postDelayed(new CacheClearedNotifier(this), 2000);
	 }        
}
