/*
 * Reports a finished cache clear on handler5's thread. It hides the progress dialog, shows the
 * freed size in a toast, resets the cache label and zeroes the byte counter.
 */
package com.evmeria.android.ihome;

import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

import java.text.DecimalFormat;

final class CacheClearResultRunnable implements Runnable {
    final CacheClearRunnable owner;

    CacheClearResultRunnable(CacheClearRunnable owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.activity.dismissProgress();
        // progressCount holds bytes, and dividing by 1024 twice gives megabytes, so 3145728 bytes
        // shows as "3.00MB".
        MyApplication.showToast(this.owner.activity.getResources().getString(R.string.clear) + new DecimalFormat("0.00").format((((float) this.owner.activity.progressCount) * 1.0f) / 1024.0f / 1024.0f) + "MB" + this.owner.activity.getResources().getString(R.string.caches));
        ((TextView) this.owner.activity.findViewById(R.id.setting_cache)).setText(this.owner.activity.getResources().getString(R.string.menu_clean_cache) + "(0MB)");
        // Reset last, after the toast has read the count.
        MicSettingActivity.resetProgressCount(this.owner.activity);
    }
}
