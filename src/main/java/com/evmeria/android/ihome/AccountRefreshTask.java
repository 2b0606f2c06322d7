/*
 * Runnable that calls setupPages on the AccountActivity it was built with, so the call can be
 * posted and run later.
 */
package com.evmeria.android.ihome;

final class AccountRefreshTask implements Runnable
{     
      final AccountActivity activity;
      AccountRefreshTask(AccountActivity activity)
      {
           this.activity=activity;
      }
      public final void run() {
			activity.setupPages();
	  }      
}
