/*
 * Runnable tied to an AccountActivity that calls the static AccountActivity.exitApp() when run;
 * the stored activity is not read.
 */
package com.evmeria.android.ihome;

final class AccountTaskRunnable implements Runnable {
    final AccountActivity activity;

    AccountTaskRunnable(AccountActivity accountactivity) {
        activity = accountactivity;
    }

    @Override
    public final void run() {
        AccountActivity.exitApp();
    }
}
