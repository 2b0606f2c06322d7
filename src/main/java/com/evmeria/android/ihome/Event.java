/*
 * A mutable message made of a type plus string-keyed parameters; putting a key again replaces its
 * value, and get returns null for an absent key.
 */
package com.evmeria.android.ihome;

import java.util.HashMap;

/**
 * A message sent through {@link EventBus}: a type and named parameters.
 */
public class Event {

    public EventType type;

    private final HashMap<String, Object> params = new HashMap<String, Object>();

    /**
     * Leaves type null until it is assigned.
     */
    public Event() {
    }

    public Event(EventType type) {
        this.type = type;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }
}
