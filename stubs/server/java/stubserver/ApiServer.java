// Stand-in for the app's HTTP API server (api.php on the api/newapi hosts and its file host), which can't be had here.
// Reached through the JVM's http.proxyHost/http.proxyPort, so requests come in proxy form; routing uses the path only.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    /** One request received: an api.php call (method + form fields), or a /files GET ("file", params path and range). */
    public static class Call {
        public final String host;
        public final String method;
        public final Map<String, String> params;

        Call(String host, String method, Map<String, String> params) {
            this.host = host;
            this.method = method;
            this.params = Collections.unmodifiableMap(params);
        }

        public String param(String key) {
            return params.get(key);
        }

        @Override
        public String toString() {
            return method + " " + params;
        }
    }

    private static final String[] STORED = {"aps.regDevice", "aps.setDeviceKidInfo", "aps.eventLog", "aps.report",
            "aps.regDeviceLocation", "aps.guestbook"};

    private final File root;
    private final List<JSONObject> apps = new ArrayList<JSONObject>();
    private JSONObject cats;
    private JSONObject keywords;
    private JSONObject preload;
    private JSONObject replies;
    private final List<Call> calls = new ArrayList<Call>();
    private final Map<String, Map<String, List<Map<String, String>>>> stored =
            new HashMap<String, Map<String, List<Map<String, String>>>>();
    private int replySeq;
    private volatile long throttle;
    private HttpServer server;
    private ExecutorService executor;

    private ApiServer(File root) throws IOException {
        this.root = root;
        reset();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port); data from stubs/server or -Dstubserver.root. */
    public static ApiServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("stubserver.root", "stubs/server")));
    }

    public static ApiServer start(int port, File root) throws IOException {
        ApiServer s = new ApiServer(root);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Reloads the data files and forgets calls, stored posts, added replies and the throttle. */
    public synchronized void reset() throws IOException {
        JSONObject a = read("apps.json");
        apps.clear();
        JSONArray list = a.optJSONArray("apps");
        for (int i = 0; list != null && i < list.length(); i++) {
            apps.add(list.optJSONObject(i));
        }
        cats = read("cats.json");
        keywords = read("keywords.json");
        preload = read("preload.json");
        replies = read("replies.json").optJSONObject("replies");
        if (replies == null) {
            replies = new JSONObject();
        }
        calls.clear();
        stored.clear();
        replySeq = 0;
        throttle = 0;
    }

    /** Every request received so far, in order. */
    public synchronized List<Call> calls() {
        return new ArrayList<Call>(calls);
    }

    public synchronized List<Call> calls(String method) {
        List<Call> out = new ArrayList<Call>();
        for (Call c : calls) {
            if (c.method.equals(method)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The last call of that method, or null. */
    public synchronized Call lastCall(String method) {
        List<Call> l = calls(method);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** What a device sent with one of the aps.* store methods (regDevice, setDeviceKidInfo, eventLog, ...), oldest first. */
    public synchronized List<Map<String, String>> sent(String deviceId, String method) {
        Map<String, List<Map<String, String>>> m = stored.get(deviceId);
        List<Map<String, String>> l = m == null ? null : m.get(method);
        return l == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(l);
    }

    /** Adds a feedback reply for a device; createTs "yyyy-MM-dd HH:mm:ss" or null for now. Returns its reply_id. */
    public synchronized String addReply(String deviceId, String content, String createTs) {
        String id = String.valueOf(900000 + ++replySeq);
        try {
            JSONArray l = replies.optJSONArray(deviceId);
            if (l == null) {
                l = new JSONArray();
                replies.put(deviceId, l);
            }
            JSONObject r = new JSONObject();
            r.put("reply_id", id);
            r.put("reply_content", content);
            r.put("create_ts", createTs != null ? createTs : now());
            l.put(r);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    /** The version the preload calls announce, and whether the upgrade is forced. */
    public synchronized void setProduct(String version, boolean forced) {
        try {
            preload.getJSONObject("product_info").put("prd_version", version);
            preload.put("product_upgrade", forced ? "force" : "recommend");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The live preload reply (push_msg, setting, ad, ...); change it inside synchronized (server). */
    public JSONObject preload() {
        return preload;
    }

    /** Speed of /files bodies in bytes per second; 0 = unlimited. Applies to transfers under way too. */
    public void setThrottle(long bytesPerSecond) {
        throttle = bytesPerSecond;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer s = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("stub API server on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy)");
    }

    private JSONObject read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(root, "data/" + name).toPath()), StandardCharsets.UTF_8);
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException(name + ": " + e.getMessage());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestURI().getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
            }
            if (path.endsWith("/api.php")) {
                api(ex, host);
            } else if (path.startsWith("/files/")) {
                file(ex, host, path.substring("/files/".length()));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (IOException e) {
            // the client went away (e.g. a download cancelled midway)
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String host) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        try (InputStream in = ex.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String method = params.containsKey("method") ? params.get("method") : "";
        JSONObject reply;
        synchronized (this) {
            calls.add(new Call(host, method, params));
            try {
                reply = answer(method, params);
            } catch (JSONException e) {
                reply = new JSONObject();
                putQuiet(reply, "msg", e.getMessage());
            }
            if (!reply.has("retcode")) {
                putQuiet(reply, "retcode", "0");
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
    }

    private JSONObject answer(String method, Map<String, String> p) throws JSONException {
        JSONObject r = new JSONObject();
        switch (method) {
            case "market.getAppList": {
                String type = p.containsKey("listtype") ? p.get("listtype") : "";
                String cat = p.containsKey("catfilter") ? p.get("catfilter") : "";
                List<Integer> ages = ages(p.get("age"));
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject a : apps) {
                    if (type.equals("systemrecommend") && !"1".equals(a.optString("recommend"))) {
                        continue;
                    }
                    if (cat.length() > 0 && !cat.equals(a.optString("cat_code"))) {
                        continue;
                    }
                    if (!ages.isEmpty() && !fitsAny(a, ages)) {
                        continue;
                    }
                    out.add(a);
                }
                r.put("apps", page(out, p));
                break;
            }
            case "market.searchApp": {
                String kw = p.containsKey("keyword") ? p.get("keyword").trim().toLowerCase(Locale.ROOT) : "";
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject a : apps) {
                    if (kw.length() > 0 && (a.optString("app_name_label").toLowerCase(Locale.ROOT).contains(kw)
                            || a.optString("app_tags").toLowerCase(Locale.ROOT).contains(kw)
                            || a.optString("app_taxonomys").toLowerCase(Locale.ROOT).contains(kw))) {
                        out.add(a);
                    }
                }
                r.put("apps", page(out, p));
                break;
            }
            case "market.getCatList":
                r.put("cats", cats.optJSONArray("cats"));
                break;
            case "market.getApp": {
                JSONObject app = null;
                for (JSONObject a : apps) {
                    if (a.optString("app_id").equals(p.get("app_id"))) {
                        app = a;
                    }
                }
                if (app == null) {
                    r.put("retcode", "1");
                    r.put("msg", "no such app");
                    break;
                }
                r.put("retcode", "0");
                for (Iterator<String> it = app.keys(); it.hasNext(); ) {
                    String k = it.next();
                    r.put(k, app.get(k));
                }
                break;
            }
            case "aps.getHotKeywords":
                r.put("keywords", keywords.optJSONArray("keywords"));
                break;
            case "market.getDesktopRecommendAppList": {
                int age = parseInt(p.get("age"), 4);
                JSONArray out = new JSONArray();
                for (JSONObject a : apps) {
                    if (fitsAny(a, Collections.singletonList(age))) {
                        out.put(a);
                    }
                }
                r.put("apps", out);
                break;
            }
            case "market.preload":
            case "ihome.preload":
                r = new JSONObject(preload.toString());
                r.put("retcode", "0");
                r.put("msg", "");
                break;
            case "aps.getGuestbookReplyList": {
                JSONArray l = replies.optJSONArray(deviceId(p));
                r.put("replys", l != null ? new JSONArray(l.toString()) : new JSONArray());
                break;
            }
            case "aps.checkNewCount": {
                String need = p.containsKey("need") ? p.get("need") : "";
                String since = need.startsWith("feedback,") ? need.substring("feedback,".length()).trim() : "0";
                if (!since.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                    since = "";
                }
                int n = 0;
                JSONArray l = replies.optJSONArray(deviceId(p));
                for (int i = 0; l != null && i < l.length(); i++) {
                    if (l.getJSONObject(i).optString("create_ts").compareTo(since) > 0) {
                        n++;
                    }
                }
                JSONObject result = new JSONObject();
                result.put("feedback_count", String.valueOf(n));
                r.put("result", result);
                break;
            }
            default:
                for (String m : STORED) {
                    if (m.equals(method)) {
                        Map<String, List<Map<String, String>>> byMethod = stored.get(deviceId(p));
                        if (byMethod == null) {
                            byMethod = new HashMap<String, List<Map<String, String>>>();
                            stored.put(deviceId(p), byMethod);
                        }
                        List<Map<String, String>> l = byMethod.get(method);
                        if (l == null) {
                            l = new ArrayList<Map<String, String>>();
                            byMethod.put(method, l);
                        }
                        l.add(Collections.unmodifiableMap(new LinkedHashMap<String, String>(p)));
                        r.put("retcode", "0");
                        return r;
                    }
                }
                r.put("retcode", "1");
                r.put("msg", "unknown method");
        }
        return r;
    }

    private void file(HttpExchange ex, String host, String rel) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("path", "/files/" + rel);
        if (range != null) {
            params.put("range", range);
        }
        synchronized (this) {
            calls.add(new Call(host, "file", params));
        }
        File base = new File(root, "files").getCanonicalFile();
        File f = new File(base, rel).getCanonicalFile();
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (!f.getPath().startsWith(base.getPath() + File.separator) || !f.isFile()
                || !(head || "GET".equals(ex.getRequestMethod()))) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        long len = f.length();
        long start = 0;
        long end = len - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=") && range.indexOf(',') < 0) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    start = Math.max(0, len - Long.parseLong(spec.substring(1)));
                } else {
                    start = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) {
                        end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
                    }
                }
                status = 206;
            } catch (RuntimeException e) {
                start = 0;
                end = len - 1;
            }
            if (status == 206 && (start >= len || start > end)) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
        }
        String name = f.getName();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (status == 206) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        long count = end - start + 1;
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, count);
        OutputStream out = ex.getResponseBody();
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.seek(start);
            byte[] buf = new byte[8192];
            while (count > 0) {
                long bps = throttle;
                int n = (int) Math.min(count, bps > 0 ? Math.max(1, Math.min(buf.length, bps / 10)) : buf.length);
                n = in.read(buf, 0, n);
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                out.flush();
                count -= n;
                if (bps > 0) {
                    try {
                        Thread.sleep(n * 1000L / bps);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static JSONArray page(List<JSONObject> all, Map<String, String> p) {
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int size = parseInt(p.get("pagesize"), 20);
        if (size < 1) {
            size = 20;
        }
        JSONArray out = new JSONArray();
        for (long i = (long) (page - 1) * size; i < all.size() && i < (long) page * size; i++) {
            out.put(all.get((int) i));
        }
        return out;
    }

    private static List<Integer> ages(String s) {
        List<Integer> out = new ArrayList<Integer>();
        if (s != null) {
            for (String t : s.split(",")) {
                try {
                    out.add(Integer.parseInt(t.trim()));
                } catch (NumberFormatException e) {
                    // an empty or unreadable entry (e.g. a leading comma) filters nothing
                }
            }
        }
        return out;
    }

    private static boolean fitsAny(JSONObject app, List<Integer> ages) {
        int min = parseInt(app.optString("min_age"), 0);
        int max = parseInt(app.optString("max_age"), 99);
        for (int age : ages) {
            if (age >= min && age <= max) {
                return true;
            }
        }
        return false;
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String deviceId(Map<String, String> p) {
        return p.containsKey("device_id") ? p.get("device_id") : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static void putQuiet(JSONObject o, String k, String v) {
        try {
            o.put(k, v);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
