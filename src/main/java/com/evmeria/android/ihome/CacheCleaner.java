/*
 * Deletes every entry directly inside the directory at AppConfig.cachePath and adds each entry's
 * length to the activity's clickCount. It then posts a CacheSizeUpdater to the activity's handler
 * so the cache label shows the freed total.
 */
package com.evmeria.android.ihome;

import java.io.File;

final class CacheCleaner implements Runnable
{        
      final AboutUsActivity activity;
      CacheCleaner(AboutUsActivity activity)
      {
           this.activity = activity;
      }
      public final void run() {
		    File file = new File(AppConfig.cachePath);
			if (file.exists() && file.isDirectory()) {
			    File[] files = file.listFiles();
				for (File f : files) {
					// The length is read before the delete, because a deleted file reports zero.
					// The sum is added to whatever clickCount already holds, so earlier runs carry
					// over unless something resets it.
					activity.clickCount += f.length();
					f.delete();
				}
			}
			// The label update goes to the activity's handler and runs on that handler's thread,
			// not inside this run.
			activity.handler.post(new CacheSizeUpdater(this));
	  }
}
