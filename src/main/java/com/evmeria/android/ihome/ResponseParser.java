/*
 * Parses JSON response bodies into JsonMap and keeps the server's cache policy. The policy is a
 * shared map from method id to seconds, replaced whole by parseCache and read by getCacheSeconds.
 */
package com.evmeria.android.ihome;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class ResponseParser {
    /** Seconds a method's answer may be reused, as the server's setting.cache gives them. */
    private static final Map<String, Long> cacheSeconds = new HashMap<String, Long>();

    public final JsonMap parse(String body) throws JSONException {
        // Throws JSONException when the body is not a JSON object.
        return new JsonMap(new JSONObject(body));
    }

    /**
     * Takes the cache policy {"method id":"seconds",...}; it replaces the previous one.
     */
    public static void parseCache(JsonMap cache) {
        // The clear and the refill happen under one lock, so a reader sees either the old policy
        // or the whole new one.
        synchronized (cacheSeconds) {
            cacheSeconds.clear();
            // An empty policy leaves the map empty, so every method gets 0.
            if (cache.hasEntries()) {
                for (String method : cache.getData().keySet()) {
                    cacheSeconds.put(method, cache.getLong(method));
                }
            }
        }
    }

    /** Seconds the answer of method may be reused; 0 when the policy names no time for it. */
    static long getCacheSeconds(String method) {
        synchronized (cacheSeconds) {
            Long seconds = cacheSeconds.get(method);
            return seconds == null ? 0 : seconds;
        }
    }
}
