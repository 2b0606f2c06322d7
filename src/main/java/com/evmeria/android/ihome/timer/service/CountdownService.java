/*
 * Runs the kid's countdown inside a started service and moves it through WAITING, COUNTING_DOWN,
 * PAUSED, BEEPING, FINISHED and FINISHED_AUTOMATICALLY. The static onTickUpdate, onTickFinished
 * and onFlashFinished take progress and completion for the service passed in. While counting, the
 * time left comes from endTime on elapsedRealtime; otherwise it is kept in remainingMillis, so a
 * pause and resume carry the exact remainder. At time-up a flash timer starts, and when it ends
 * finishCallback runs a second time. Callers set the callbacks with setCallbacks and drive the
 * countdown through start, pause, resume, stop and reset.
 */
package com.evmeria.android.ihome.timer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.evmeria.android.ihome.CountdownBinder;
import com.evmeria.android.ihome.CountdownDuration;
import com.evmeria.android.ihome.CountdownFlashTimer;
import com.evmeria.android.ihome.CountdownState;
import com.evmeria.android.ihome.CountdownTickTimer2;

/**
 * Counts the kid's time down. It is a started service, so the countdown goes on while the kid is
 * in another app; the screens bind to it to read and steer it.
 */
public class CountdownService extends Service {

    private static final String TAG = CountdownService.class.getName();

    /**
     * The warning callback runs once when this much time is left.
     */
    private static final long WARNING_MILLIS = 60000L;

    /**
     * A new service starts in WAITING, so isRunning stays false until a countdown starts.
     */
    private CountdownState state = CountdownState.WAITING;

    /**
     * Non-null while a countdown timer runs; cancelTimer and onTickFinished clear it.
     */
    private CountdownTickTimer2 tickTimer;

    private CountdownFlashTimer flashTimer;

    /**
     * Holds the time left whenever the state is not COUNTING_DOWN. While counting it holds the
     * last tick's value, which getRemainingMillis ignores.
     */
    private long remainingMillis = 0L;

    /**
     * elapsedRealtime at which a running countdown reaches 0.
     */
    private long endTime = 0L;

    /**
     * startCountdown resets it, so each new countdown warns once. Resuming keeps it, so a pause
     * inside the last minute does not warn again.
     */
    private boolean warned = false;

    /**
     * Runs when the time is up.
     */
    private Runnable finishCallback;

    /**
     * Runs once when the last minute starts.
     */
    private Runnable warningCallback;

    /**
     * With 90000 ms started, a tick at 61000 does nothing, the first tick at or below 60000 runs
     * warningCallback, and later ticks skip it because warned is set.
     */
    public static void onTickUpdate(CountdownService service, long millisUntilFinished) {
        service.remainingMillis = millisUntilFinished;
        if (!service.warned && millisUntilFinished <= WARNING_MILLIS) {
            service.warned = true;
            if (service.warningCallback != null) {
                service.warningCallback.run();
            }
        }
    }

    /**
     * The state becomes BEEPING before finishCallback runs, so the callback sees the time-up
     * state.
     */
    public static void onTickFinished(CountdownService service) {
        Log.d(TAG, "countdown finished");
        service.tickTimer = null;
        service.remainingMillis = 0L;
        service.state = CountdownState.BEEPING;
        if (service.finishCallback != null) {
            service.finishCallback.run();
        }
        // The time-up callback runs a second time shortly after, once the screen it may have
        // brought to the front is up.
        if (service.state == CountdownState.BEEPING) {
            // Reached only if finishCallback left the state at BEEPING; a stop, reset or new start
            // inside the callback skips the flash timer.
            service.flashTimer = new CountdownFlashTimer(service);
            service.flashTimer.start();
        }
    }

    public static void onIntervalFinished(CountdownService service) {
    }

    /**
     * Ends the BEEPING phase. Only if nothing changed the state meanwhile does it become
     * FINISHED_AUTOMATICALLY and run finishCallback again, so the callback can tell its two calls
     * apart through getState.
     */
    public static void onFlashFinished(CountdownService service) {
        service.flashTimer = null;
        if (service.state == CountdownState.BEEPING) {
            service.state = CountdownState.FINISHED_AUTOMATICALLY;
            if (service.finishCallback != null) {
                service.finishCallback.run();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new CountdownBinder holding this service, and CountdownServiceClient
        // reads the service from it.
        return new CountdownBinder(this);
    }

    @Override
    public void onDestroy() {
        // Cancels the timers so none is left running once the service is destroyed.
        cancelTimer();
        super.onDestroy();
    }

    public final CountdownState getState() {
        return state;
    }

    /**
     * Either callback may be null because the handlers check before running them. A later call
     * replaces both.
     */
    public final void setCallbacks(Runnable finishCallback, Runnable warningCallback) {
        this.finishCallback = finishCallback;
        this.warningCallback = warningCallback;
    }

    public final void startCountdown(long millis) {
        // Cancels any ticking or flashing timer first, so a restart never leaves two timers. It
        // works from any state, PAUSED and FINISHED included.
        cancelTimer();
        warned = false;
        remainingMillis = millis;
        runTimer();
    }

    public final void start(CountdownDuration duration) {
        startCountdown(duration.getMillis());
    }

    public final void pauseCountdown() {
        // Only a running countdown pauses; every other state ignores the call.
        if (state == CountdownState.COUNTING_DOWN) {
            // The remainder is read before cancelTimer and the state change, while
            // getRemainingMillis still computes it from endTime.
            remainingMillis = getRemainingMillis();
            cancelTimer();
            state = CountdownState.PAUSED;
        }
    }

    public final void pause() {
        pauseCountdown();
    }

    public final void continueCountdown() {
        // runTimer restarts from remainingMillis with a fresh endTime, so paused time is not
        // counted; warned keeps its value.
        if (state == CountdownState.PAUSED) {
            runTimer();
        }
    }

    public final void resume() {
        continueCountdown();
    }

    public final void stopCountdown() {
        cancelTimer();
        // stopSelf ends the started state; the service is destroyed once no client is bound
        // either.
        state = CountdownState.FINISHED;
        stopSelf();
    }

    public final void stop() {
        stopCountdown();
    }

    public final void cancel() {
        stopCountdown();
    }

    public final void reset() {
        // Unlike stopCountdown, this returns to WAITING and leaves the service running.
        cancelTimer();
        remainingMillis = 0L;
        state = CountdownState.WAITING;
    }

    public final boolean isRunning() {
        // BEEPING counts as running, so the time-up phase stays active until the flash ends or a
        // caller stops it.
        return state == CountdownState.COUNTING_DOWN || state == CountdownState.PAUSED || state == CountdownState.BEEPING;
    }

    public final boolean isActive() {
        return isRunning();
    }

    public final boolean isCountingDown() {
        return state == CountdownState.COUNTING_DOWN;
    }

    public final boolean isPaused() {
        return state == CountdownState.PAUSED;
    }

    public final long getRemainingMillis() {
        if (state == CountdownState.COUNTING_DOWN) {
            // Computed from the clock rather than the last tick, so it is exact between ticks, and
            // clamped to 0 once endTime has passed: an endTime of 100000 at a clock of 70500 gives
            // 29500.
            return Math.max(0L, endTime - SystemClock.elapsedRealtime());
        }
        return remainingMillis;
    }

    public final int getRemainingMinutes() {
        // Integer division rounds down: 119999 ms gives 1 and 59999 ms gives 0.
        return (int) (getRemainingMillis() / 60000L);
    }

    private void runTimer() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // endTime stays valid.
        endTime = SystemClock.elapsedRealtime() + remainingMillis;
        state = CountdownState.COUNTING_DOWN;
        tickTimer = new CountdownTickTimer2(this, remainingMillis);
        tickTimer.start();
    }

    private void cancelTimer() {
        // Both timers are cancelled and nulled so later checks and the next start see none.
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
        if (flashTimer != null) {
            flashTimer.cancel();
            flashTimer = null;
        }
    }
}
