/*
 * When run, calls setupPages on the activity only if the stored flag isfirst_configappwall is true
 * or has never been stored.
 */
package com.evmeria.android.ihome;

final class FirstRunCheckTask implements Runnable
{       
       final AccountActivity activity;
       FirstRunCheckTask(AccountActivity activity)
       {
           this.activity = activity;
       }
       public final void run() {
		    // The default of true means a missing key counts as true. Nothing in this class writes
		    // the key, so the result depends on code elsewhere setting it to false.
		    if(Prefs.getBoolean("isfirst_configappwall",true)){
			    activity.setupPages();
		    }
	}      
}
