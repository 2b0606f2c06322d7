package com.evmeria.android.ihome;

import android.os.CountDownTimer;

// 倒计时定时器，每 500ms 触发一次刷新
final class CountdownTickTimer extends CountDownTimer
{
    // 所属 Activity
    final ChildLauncher activity;

    // 构造方法：注入 Activity 引用
    CountdownTickTimer(ChildLauncher act, long ms)
    {
        // Ticks every 500 ms, so the display refreshes twice a second over the ms duration.
        super(ms, 500L);
        this.activity = act;
    }

    // 每次 Tick 触发时更新倒计时显示
    @Override
    public final void onTick(long millisUntilFinished)
    {
        ChildLauncher.onRefreshTick(this.activity);
    }

    // 倒计时结束回调
    @Override
    public final void onFinish()
    {
    }
}
