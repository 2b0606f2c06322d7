/*
 * Shows the freed cache size, taken from the progressCount that CacheClearTask accumulated, in the
 * settings cache label as megabytes with two decimals.
 */
package com.evmeria.android.ihome;

import android.widget.TextView;

import java.text.DecimalFormat;

final class CacheSizeDisplayTask implements Runnable {

    /** The clean task. */
    final CacheClearTask cleanTask;

    /**
     * Instantiates a new cache size display task.
     *
     * @param cleanTask
     */
    CacheSizeDisplayTask(CacheClearTask cleanTask) {
        this.cleanTask = cleanTask;
    }

    @Override
    public final void run() {
        // Data caculate
        DecimalFormat dFormat = new DecimalFormat("0.00");
        // Bytes become megabytes by dividing by 1024 twice in float: 1572864 bytes gives 1.50.
        String sSize = dFormat.format(cleanTask.activity.progressCount * 1f / 1024f / 1024f);

        // Display
        TextView tv = (TextView) cleanTask.activity.findViewById(R.id.setting_cache);
        // The label is the cache menu text followed by the size in brackets, such as (1.50MB).
        tv.setText(cleanTask.activity.getResources().getString(R.string.menu_clean_cache) + "("
                + sSize + "MB)");
    }
}
