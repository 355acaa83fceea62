/*
 * Stands in for the app's REST backend (the host NetApi.baseUrl names), which cannot be had here,
 * and for its SMS gateway (the verify code it would text is printed to the console). A small HTTP
 * server on loopback (JDK com.sun.net.httpserver) that keeps its data in memory, starting from
 * seed.json beside this file, and answers every call in the envelope Net unwraps:
 * {"code":..,"msg":..,"data":..}. The endpoints themselves are in Endpoints.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendServer {

    /** Code of a successful answer; Net's SUCCESS_CODE. */
    public static final int SUCCESS = 200;
    /** A call that needs a session and got an unknown or missing token (AbsAPICallback: to login). */
    public static final int NOT_LOGGED_IN = 100001;
    /** A refused request: bad or missing parameters, wrong verify code. */
    public static final int REFUSED = 400;
    public static final int NOT_FOUND = 404;

    /** One endpoint: returns the data of the envelope, or throws Fail. */
    interface Route {
        Object handle(Req r);
    }

    /** A failing answer: its code and message go into the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query and form fields in p, the raw body, and the caller's user if any. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] body = new byte[0];
        String type = "";
        String base;
        String[] rest = new String[0];
        String token;
        JsonObject user;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean b(String k) {
            return Boolean.parseBoolean(s(k));
        }

        JsonElement json() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Fail(REFUSED, "请求数据格式错误");
            }
        }

        String uid() {
            return user.get("id").getAsString();
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        String filename;
        byte[] data;
    }

    static final Gson GSON = new Gson();

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final JsonObject settings;
    final Map<String, byte[]> files = new HashMap<>();
    /** token -> user id */
    final Map<String, String> tokens = new HashMap<>();
    /** mobile -> the last verify code sent to it */
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final HttpServer http;

    /** Starts a server on a free loopback port; returns its base URL, with trailing slash. */
    public static String start() {
        return start(0);
    }

    /** Starts a server on the given loopback port (0: a free one); returns its base URL. */
    public static String start(int port) {
        try {
            return new BackendServer(port).baseUrl();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Command line: optional port; prints the base URL and serves until the process ends. */
    public static void main(String[] args) {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening at " + url);
    }

    private BackendServer(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        settings = seed.getAsJsonObject("settings");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    t(e.getKey()).add(row.getAsJsonObject());
                }
            }
        }
        Endpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // No executor: requests are served one at a time on the server's thread, so the store
        // needs no locking.
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** An endpoint that needs a session; a path ending in "/" also takes the segments after it. */
    void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** An endpoint open to callers with no session. */
    void open(String method, String path, Route route) {
        on(method, path, route);
        open.add(method + " " + path);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/";
        if (path.startsWith("files/")) {
            sendFile(ex, URLDecoder.decode(path.substring(6), "UTF-8"));
            return;
        }
        String key = ex.getRequestMethod() + " " + path;
        Route route = routes.get(key);
        if (route == null) {
            for (String k : routes.keySet()) {
                if (k.endsWith("/") && key.startsWith(k)) {
                    route = routes.get(k);
                    r.rest = key.substring(k.length()).split("/");
                    key = k;
                }
            }
        }
        if (route == null) {
            send(ex, 404, envelope(NOT_FOUND, "接口不存在: " + path, null));
            return;
        }
        JsonObject answer;
        try {
            read(ex, r);
            r.token = ex.getRequestHeaders().getFirst("token");
            String uid = r.token == null ? null : tokens.get(r.token);
            r.user = uid == null ? null : find("users", uid);
            if (r.user == null && !open.contains(key)) {
                throw new Fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
            }
            answer = envelope(SUCCESS, "成功", GSON.toJsonTree(route.handle(r)));
        } catch (Fail f) {
            answer = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope(500, "服务器内部错误", null);
        }
        send(ex, 200, answer);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void sendFile(HttpExchange ex, String key) throws IOException {
        byte[] data = files.get(key);
        if (data == null && key.startsWith("seed/") && key.matches(".*\\.(png|jpg)$")) {
            data = Base64.getDecoder().decode(settings.get("placeholderPng").getAsString());
        }
        if (data == null) {
            send(ex, 404, envelope(NOT_FOUND, "文件不存在", null));
            return;
        }
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg"
                : ext.equals("mp4") ? "video/mp4" : ext.equals("mp3") ? "audio/mpeg"
                : ext.equals("html") ? "text/html; charset=utf-8" : ext.equals("doc") ? "application/msword"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        // A "Range: bytes=from-[to]" request gets that part, as file hosts answer downloaders.
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = data.length - 1;
        boolean partial = range != null && range.matches("bytes=\\d+-\\d*");
        if (partial) {
            String[] ends = range.substring(6).split("-", -1);
            from = Integer.parseInt(ends[0]);
            to = ends[1].isEmpty() ? to : Math.min(Integer.parseInt(ends[1]), to);
            partial = from <= to;
        }
        if (partial) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        } else {
            from = 0;
            to = data.length - 1;
        }
        ex.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data, from, to - from + 1);
        }
    }

    /** Reads the query, the body and, for a url-encoded form, its fields into r. */
    private static void read(HttpExchange ex, Req r) throws IOException {
        fields(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        r.body = buf.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        r.type = type == null ? "" : type;
        if (r.type.startsWith("application/x-www-form-urlencoded")) {
            fields(new String(r.body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static void fields(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The parts of a multipart/form-data body. */
    static List<Part> parts(Req r) {
        List<Part> out = new ArrayList<>();
        int at = r.type.indexOf("boundary=");
        if (at < 0) {
            return out;
        }
        byte[] dash = ("--" + r.type.substring(at + 9).replace("\"", "").split(";")[0])
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(r.body, dash, 0);
        while (pos >= 0) {
            int start = pos + dash.length + 2;
            int next = indexOf(r.body, dash, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(r.body, start, headEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                part.filename = headerParam(head, "filename");
                int end = next - 2;
                part.data = new byte[Math.max(0, end - headEnd - 4)];
                System.arraycopy(r.body, headEnd + 4, part.data, 0, part.data.length);
                out.add(part);
            }
            pos = next;
        }
        return out;
    }

    private static String headerParam(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- the store and the answer shapes, shared by the endpoints ----

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject find(String table, String id) {
        for (JsonObject row : t(table)) {
            if (str(row, "id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** The row with this id, or a NOT_FOUND answer naming what was looked for. */
    JsonObject get(String table, String id, String what) {
        JsonObject row = find(table, id);
        if (row == null) {
            throw new Fail(NOT_FOUND, what + "不存在");
        }
        return row;
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The URL this server serves a stored key at; full URLs and empty values pass unchanged. */
    static String url(Req r, String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : r.base + "files/" + key;
    }

    /** One page of rows by the request's page (from 1) and size; no size: all rows. */
    static <T> List<T> page(List<T> rows, Req r) {
        int size = r.i("size", rows.size());
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        return from >= rows.size() || size <= 0 ? new ArrayList<T>()
                : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean flag(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    /** A JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static String now() {
        return time(millis());
    }

    /**
     * Wall-clock time, read through Instant: Robolectric fakes System.currentTimeMillis in the
     * classes it loads, this server's among them when it runs beside the app under Robolectric.
     */
    static long millis() {
        return java.time.Instant.now().toEpochMilli();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String require(Req r, String k, String msg) {
        if (r.s(k).isEmpty()) {
            throw new Fail(REFUSED, msg);
        }
        return r.s(k);
    }
}
