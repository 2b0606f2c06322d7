/*
 * States of a countdown timer; CountdownScreenMapper maps every one except EXIT to a screen.
 */
package com.evmeria.android.ihome;

public enum CountdownState {

    WAITING, COUNTING_DOWN, PAUSED, BEEPING, FINISHED, FINISHED_AUTOMATICALLY, EXIT
}
