/*
 * Only progress changes matter, and the label is refreshed on every change, whether it comes from
 * the user or from code.
 */
package com.evmeria.android.ihome;

import android.widget.SeekBar;

// 拖动滑块时更新提醒分钟数：每格 5 分钟
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ConfigFCMActivity activity;

    SeekBarListener(ConfigFCMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 5 minutes, so there is no zero setting, and progress 11 gives 60.
        activity.remindMinutes = (progress + 1) * 5;
        ConfigFCMActivity.updateTimeLabel(activity);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
