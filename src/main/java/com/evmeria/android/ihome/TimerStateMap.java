package com.evmeria.android.ihome;

// 计时状态枚举的 switch 序号映射
final class TimerStateMap {
    /**
     * Sized from CountdownState.values(), so any ordinal indexes in range. Constants not listed keep 0
     * and reach a switch's default branch.
     */
    static final int[] caseByState = new int[CountdownState.values().length];

    static {
        // Each entry has its own try, so a constant missing from CountdownState leaves only its slot
        // empty instead of failing class setup.
        try {
            caseByState[CountdownState.WAITING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseByState[CountdownState.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseByState[CountdownState.FINISHED_AUTOMATICALLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseByState[CountdownState.BEEPING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseByState[CountdownState.COUNTING_DOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            caseByState[CountdownState.PAUSED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
