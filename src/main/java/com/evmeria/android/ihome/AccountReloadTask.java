/*
 * Runnable that calls refreshBadges on the AccountActivity it was built with, so the call can be
 * posted and run later.
 */
package com.evmeria.android.ihome;

final class AccountReloadTask implements Runnable
{      
      final AccountActivity activity;
      AccountReloadTask(AccountActivity activity)
      {
           this.activity = activity;
      }
      public final void run() {
			activity.refreshBadges();
		}      
}
