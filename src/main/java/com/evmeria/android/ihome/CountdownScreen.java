/*
 * Maps each countdown screen to the CountdownServiceClient class that shows it. SET_TIMER has no
 * class, so looking it up yields null, while the countdown and alarm screens both use
 * ChildLauncher.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.timer.CountdownServiceClient;

enum CountdownScreen {

    SET_TIMER(null),    SHOW_COUNTDOWN(ChildLauncher.class), SHOW_ALARM(ChildLauncher.class);

    private final Class<? extends CountdownServiceClient> screenClass;

    private CountdownScreen(Class<? extends CountdownServiceClient> class1)
    {
        screenClass = class1;
    }

    final Class<? extends CountdownServiceClient> getScreenClass()
    {
        return screenClass;
    }
}
