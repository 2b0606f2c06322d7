/*
 * A single-method callback that receives the posting sender and the event object.
 */
package com.evmeria.android.ihome;

/**
 * Receives the events posted on {@link EventBus}. Called on the posting thread.
 */
public interface MessageListener {

    boolean onEvent(Object sender, Event event);
}
