/*
 * Builds, signs, sends and caches API calls. The synchronous request merges the common and call
 * parameters into a sorted map, picks the url and signs the fields. It then answers from the
 * in-memory cache or posts the form. The asynchronous request runs that work on a cached thread
 * pool and delivers the result through a main-looper handler. The cache is shared by all threads
 * and guarded by synchronizing on it. Network and parse failures come back as an ApiResponse with
 * an error type rather than as exceptions.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the API server. Every call is a POST of form fields to one api.php: the common
 * parameters, the call's parameters, "method" and "sign" (MD5 of the sorted k=v pairs joined by
 * "&" followed by the key).
 */
public final class ApiClient {
    /** "host[:port]" that replaces the host of both API urls, set from the debug settings. */
    private static String debugServer;

    private final String apiUrl;
    private final String newApiUrl;
    /**
     * Sent with every call; a call parameter with the same name replaces the common one.
     */
    private final Map<String, String> commonParams;
    /** Methods sent to newApiUrl. */
    private final List<String> newApiMethods;
    /** Methods whose answers may be reused for the time the server's cache policy gives. */
    private final List<String> cacheMethods;
    private final String key;
    private final ApiCallback defaultCallback;
    private final ResponseParser parser;
    private final Context context;
    /**
     * Bound to the main looper, so every hook after onStart runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Creates threads as needed and reuses idle ones, so requests sent together do not queue
     * behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Request -> {expiry time in ms, response body}. */
    private final Map<String, Object[]> cache = new HashMap<String, Object[]>();

    public ApiClient(String apiUrl, String newApiUrl, Map<String, String> commonParams,
            String[] newApiMethods, String[] cacheMethods, String key, ApiCallback defaultCallback,
            ResponseParser parser, Context context) {
        this.apiUrl = apiUrl;
        this.newApiUrl = newApiUrl;
        this.commonParams = commonParams;
        this.newApiMethods = Arrays.asList(newApiMethods);
        this.cacheMethods = Arrays.asList(cacheMethods);
        this.key = key;
        this.defaultCallback = defaultCallback;
        this.parser = parser;
        this.context = context;
    }

    /**
     * Sends later requests to ip:port instead of the hosts of the API urls; an empty ip restores
     * them.
     */
    public static void request(String ip, String port) {
        // Example: ip "h" and port "81" give "h:81"; an empty port leaves just "h".
        debugServer = TextUtils.isEmpty(ip) ? null : (TextUtils.isEmpty(port) ? ip : ip + ":" + port);
    }

    /**
     * Sends the request on a worker thread; callback may be null.
     */
    public final void request(final String method, final Map<String, ?> params, ApiCallback callback) {
        // A null callback falls back to defaultCallback.
        final ApiCallback cb = callback != null ? callback : defaultCallback;
        // onStart runs on the caller's thread, before the request is queued.
        cb.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The synchronous request below does the work on the pool thread.
                final ApiResponse response = request(method, params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one of onResponse or onError runs, always followed by
                        // onComplete, all on the main thread.
                        if (response.status == ApiErrorType.NORMAL) {
                            cb.onResponse(response);
                        } else {
                            cb.onError(response.status, response.message);
                        }
                        cb.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Sends the request and waits for the answer; not for the main thread.
     */
    public final ApiResponse request(String method, Map<String, ?> params) {
        // The sorted map makes both the signed string and the body list the fields in key order.
        // Values pass through String.valueOf, so a null value is sent as "null".
        TreeMap<String, String> fields = new TreeMap<String, String>(commonParams);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // method is put after the call parameters, so a parameter named "method" cannot replace
        // it.
        fields.put("method", method);
        String url = newApiMethods.contains(method) ? newApiUrl : apiUrl;
        if (debugServer != null) {
            // Only the text between "//" and the next "/" changes; the scheme and path are kept.
            url = url.replaceFirst("//[^/]+", "//" + debugServer);
        }
        try {
            // For fields {a=1, method=m}, plain is "a=1&method=m" and body is "a=1&method=m&".
            // sign is appended last, so the body ends without a trailing "&".
            StringBuilder plain = new StringBuilder();
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                plain.append(plain.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
            // A debug key from the settings, when set, takes the place of the constructor key.
            String signKey = TextUtils.isEmpty(AppConfig.debugKey) ? key : AppConfig.debugKey;
            body.append("sign=").append(CryptoUtil.encode(plain + signKey));

            // The key holds the url and every unencoded field but no sign, so the same call to the
            // same server finds the same entry.
            String cacheKey = url + "?" + plain;
            String text = null;
            synchronized (cache) {
                Object[] entry = cache.get(cacheKey);
                // An entry counts only until its expiry. Expired entries stay in the map until the
                // same request stores a new answer.
                if (entry != null && (Long) entry[0] > System.currentTimeMillis()) {
                    text = (String) entry[1];
                }
            }
            boolean cached = text != null;
            if (!cached) {
                // The network is checked only when the cache cannot answer, so cached answers
                // still work offline.
                if (!ConnectivityUtil.isNetworkAvailable(context)) {
                    return new ApiResponse(ApiErrorType.ERROR_CONN, null, "no network");
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // 15 s to connect and 30 s to read; a timeout surfaces as an IOException and
                // becomes ERROR_CONN.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
                int code = conn.getResponseCode();
                // Any code but 200 is an HTTP error, and the body is not read.
                if (code != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    return new ApiResponse(ApiErrorType.ERROR_HTTP, null, "HTTP " + code);
                }
                text = NetworkUtil.readStream(conn.getInputStream());
                conn.disconnect();
                if (text == null) {
                    return new ApiResponse(ApiErrorType.ERROR_CONN, null, "read failed");
                }
            }
            // Cached answers are kept as text and parsed again on each use.
            JsonMap data = parser.parse(text);
            long seconds = cacheMethods.contains(method) ? ResponseParser.getCacheSeconds(method) : 0;
            // Only answers fetched now are stored, and only from a method in cacheMethods with a
            // positive lifetime and retcode "0". For example, 300 seconds gives an expiry 300000
            // ms from now.
            if (!cached && seconds > 0 && "0".equals(data.getString("retcode"))) {
                synchronized (cache) {
                    cache.put(cacheKey, new Object[] { System.currentTimeMillis() + seconds * 1000, text });
                }
            }
            return new ApiResponse(ApiErrorType.NORMAL, data, null);
        } catch (JSONException e) {
            // A malformed body becomes ERROR_PARSE with the parser's message.
            return new ApiResponse(ApiErrorType.ERROR_PARSE, null, e.getMessage());
        } catch (IOException e) {
            return new ApiResponse(ApiErrorType.ERROR_CONN, null, e.toString());
        }
    }
}
