/*
 * A single shared bus; getInstance and getDefault return the same object, and register ignores a
 * listener already present by equals. post copies the listener list under its lock and delivers
 * outside it. A listener may therefore register or unregister from onEvent without disturbing the
 * current delivery, and such changes take effect from the next post.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;

/**
 * Delivers each posted event to every registered listener, on the posting thread.
 */
public final class EventBus {

    private static final EventBus instance = new EventBus();

    public final ArrayList<MessageListener> listeners = new ArrayList<MessageListener>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public static EventBus getDefault() {
        return instance;
    }

    public void register(MessageListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregister(MessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void post(Event event) {
        ArrayList<MessageListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<MessageListener>(listeners);
        }
        for (MessageListener listener : copy) {
            // Listeners always receive null as the first argument.
            listener.onEvent(null, event);
        }
    }
}
