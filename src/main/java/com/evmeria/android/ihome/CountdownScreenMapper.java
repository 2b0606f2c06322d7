/*
 * Resolves which client class should show a given CountdownState, going through a fixed
 * state-to-screen table built once in a static block.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.timer.CountdownServiceClient;

import java.util.HashMap;
import java.util.Map;

public final class CountdownScreenMapper {

    public static Class<? extends CountdownServiceClient> getScreenClass(CountdownState state)
    {
        // States that map to SET_TIMER return null. EXIT has no entry, so passing it makes get
        // return null and this call throw NullPointerException.
        return screenByState.get(state).getScreenClass();
    }

    private static final Map<CountdownState, CountdownScreen> screenByState = new HashMap<>();

    static 
    {
        screenByState.put(CountdownState.WAITING, CountdownScreen.SET_TIMER);
        screenByState.put(CountdownState.FINISHED, CountdownScreen.SET_TIMER);
        screenByState.put(CountdownState.FINISHED_AUTOMATICALLY, CountdownScreen.SET_TIMER);
        screenByState.put(CountdownState.COUNTING_DOWN, CountdownScreen.SHOW_COUNTDOWN);
        screenByState.put(CountdownState.PAUSED, CountdownScreen.SHOW_COUNTDOWN);
        screenByState.put(CountdownState.BEEPING, CountdownScreen.SHOW_ALARM);
    }
}
