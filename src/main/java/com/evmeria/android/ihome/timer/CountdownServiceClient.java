/*
 * Activity base that keeps CountdownService started and bound between onStart and onStop. The
 * static onServiceConnected and onServiceDisconnected receive CountdownServiceConnection's events:
 * they fill or clear service and bound, then call the subclass hooks in a fixed order.
 * dispatchState sends the service's state to onCountdownStateChanged or handleState2, depending on
 * which state lists a subclass returns. Every hook does nothing by default, so a subclass
 * overrides only the ones it needs.
 */
package com.evmeria.android.ihome.timer;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.CountdownBinder;
import com.evmeria.android.ihome.CountdownServiceConnection;
import com.evmeria.android.ihome.CountdownState;
import com.evmeria.android.ihome.timer.service.CountdownService;

/**
 * Base of the screens that show the countdown. It starts and binds CountdownService while the
 * screen is visible; the service keeps counting after the screen has unbound.
 */
public abstract class CountdownServiceClient extends BaseActivity {

    /**
     * A shared empty array for the state-list defaults, so dispatchState finds no match unless a
     * subclass supplies states.
     */
    private static final CountdownState[] NO_STATES = {};

    /**
     * One connection per activity, used for every bind and unbind.
     */
    private final CountdownServiceConnection connection = new CountdownServiceConnection(this);

    /**
     * Non-null only while bound; getService returns null otherwise.
     */
    private CountdownService service;

    /**
     * Guards every use of service: set on connect, cleared on disconnect or in onStop.
     */
    private boolean bound = false;

    /**
     * service and bound are set before any hook runs, so hooks can call getService. The state is
     * dispatched after onServiceConnected, so the subclass setup done there is already in place.
     */
    public static void onServiceConnected(CountdownServiceClient client, CountdownBinder binder) {
        client.service = binder.getService();
        client.bound = true;
        client.onServiceConnected(client.service);
        client.dispatchState(client.service.getState());
        client.onStartClicked2(client.service);
    }

    /**
     * Runs when the connection drops without an unbind. The before-hook still sees the service,
     * and the after-hooks see it cleared.
     */
    public static void onServiceDisconnected(CountdownServiceClient client) {
        client.onBeforeServiceDisconnected2();
        client.service = null;
        client.bound = false;
        client.onAfterServiceDisconnected();
        client.onAfterServiceDisconnected2();
    }

    public boolean isServiceBound() {
        return bound;
    }

    public CountdownService getService() {
        return service;
    }

    protected abstract String getLogTag();

    public void onServiceConnected(CountdownService service) {
    }

    public void onStartClicked2(CountdownService service) {
    }

    /**
     * States listed here are routed to onCountdownStateChanged by dispatchState.
     */
    protected CountdownState[] getWaitingStates() {
        return NO_STATES;
    }

    protected CountdownState[] getEndStates() {
        return NO_STATES;
    }

    /**
     * States listed here are routed to handleState2 by dispatchState.
     */
    protected CountdownState[] getActiveStates() {
        return NO_STATES;
    }

    protected CountdownState[] getFinishStates() {
        return NO_STATES;
    }

    protected void onCountdownStateChanged(CountdownState state) {
    }

    protected void handleState2(CountdownState state) {
    }

    protected void onBeforeServiceDisconnected2() {
    }

    protected void onAfterServiceDisconnected() {
    }

    protected void onAfterServiceDisconnected2() {
    }

    /**
     * Hands the service's current state to the hooks, e.g. right after a countdown was started.
     */
    protected void onCountdownStarted() {
        // service is null until the connection arrives, so nothing is dispatched then;
        // onServiceConnected dispatches the state itself once bound.
        if (bound) {
            dispatchState(service.getState());
        }
    }

    /**
     * States are compared by identity. A state in both lists calls both hooks, and a state in
     * neither calls nothing; if only the active list holds COUNTING_DOWN, that state calls
     * handleState2 alone.
     */
    private void dispatchState(CountdownState state) {
        for (CountdownState s : getWaitingStates()) {
            if (s == state) {
                onCountdownStateChanged(state);
            }
        }
        for (CountdownState s : getActiveStates()) {
            if (s == state) {
                handleState2(state);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, CountdownService.class);
        // Starting before binding makes it a started service, so it keeps counting after
        // unbindService in onStop; with a bind alone it could end when the last client leaves.
        startService(intent);
        // BIND_AUTO_CREATE creates the service if needed. The connection callback comes later on
        // the main thread, so service is still null when onStart returns.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // The before-hook runs only while connected, when service is still set.
        if (bound) {
            onBeforeServiceDisconnected2();
        }
        // unbindService does not call onServiceDisconnected, so the lines below repeat that
        // method's clearing by hand.
        unbindService(connection);
        if (bound) {
            service = null;
            bound = false;
            onAfterServiceDisconnected();
            onAfterServiceDisconnected2();
        }
        // super.onStop runs last, after every hook.
        super.onStop();
    }
}
