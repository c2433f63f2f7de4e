// Stand-in for the app's server (stubs/server): a small working replacement, not the real service.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server: one HTTP server on this machine that answers every address the
 * app calls (after the app's address setting points them here) from the in-memory State, which
 * starts from the seed shipped beside this file (/server/seed.json on the class path).
 * Requests are routed by path: the base prefixes of the app's clients (huiyuedu2/, huiben/client/,
 * app/, hyun/, users/, mpay/ ...) are dropped first, so one handler answers a path under any base.
 */
public class StubServer {

    /** A handler of one path; it returns a Rec (sent as JSON) or a Raw answer. */
    interface Route {
        Object go(Req r) throws Exception;
    }

    /** An answer that is not JSON: bytes, content type and status. */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A failure answered with the app's error envelope. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its normalized path, its parameters (query and form) and uploaded files. */
    static class Req {
        String method;
        String rawPath;
        String path;
        final Map<String, String> q = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        byte[] body = new byte[0];
        Headers headers;

        String p(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }

        int n(String k, int def) {
            String v = p(k);
            try {
                return v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The first non-empty of the given parameters. */
        String any(String... keys) {
            for (String k : keys) {
                if (!p(k).isEmpty()) {
                    return p(k);
                }
            }
            return "";
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> PREFIXES = new HashSet<>(Arrays.asList(
            "huiyuedu2", "huiyuedu", "huiben", "client", "reader2", "reader", "app", "app2", "api",
            "users", "hyun", "hyun-v4", "mpay"));

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    final State state;
    final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        state = new State(base);
        Users.register(this);
        Books.register(this);
        Works.register(this);
        School.register(this);
        Shop.register(this);
        Files.register(this);
        pool = Executors.newFixedThreadPool(8, task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on the port (0: a free one) of 127.0.0.1. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.baseUrl());
    }

    void on(Route route, String... paths) {
        for (String p : paths) {
            routes.put(p, route);
        }
    }

    /** Drops the leading slash and the clients' base prefixes: "/huiben/client/client/user/x" is "user/x". */
    static String normalize(String raw) {
        String p = raw;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (true) {
            int slash = p.indexOf('/');
            if (slash <= 0 || !PREFIXES.contains(p.substring(0, slash))) {
                return p;
            }
            p = p.substring(slash + 1);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        Object answer;
        try {
            read(ex, r);
            answer = dispatch(r);
        } catch (Fail f) {
            answer = Api.fail(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Raw(500, "application/json;charset=utf-8",
                    GSON.toJson(Api.fail("-1", "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw(200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        raw = Files.range(r, raw);
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", raw.type);
        for (Map.Entry<String, String> e : raw.headers.entrySet()) {
            h.set(e.getKey(), e.getValue());
        }
        boolean head = "HEAD".equals(r.method);
        ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
        if (!head && raw.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.body);
            }
        }
        ex.close();
    }

    private Object dispatch(Req r) throws Exception {
        Object a = Files.qiniu(this, r);
        if (a != null) {
            return a;
        }
        Route route = routes.get(r.path);
        if (route != null) {
            synchronized (state) {
                return route.go(r);
            }
        }
        a = Files.serve(this, r);
        if (a != null) {
            return a;
        }
        System.out.println("[stub server] no handler: " + r.method + " " + r.rawPath);
        Raw raw = new Raw(404, "application/json;charset=utf-8",
                GSON.toJson(Api.fail("-1", "未知接口: " + r.rawPath)).getBytes(StandardCharsets.UTF_8));
        return raw;
    }

    private static void read(HttpExchange ex, Req r) throws IOException {
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        r.rawPath = ex.getRequestURI().getRawPath();
        r.path = normalize(URLDecoder.decode(r.rawPath, "UTF-8"));
        form(ex.getRequestURI().getRawQuery(), r.q);
        r.body = readAll(ex.getRequestBody());
        String type = r.headers.getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(r.body, StandardCharsets.UTF_8), r.q);
        } else if (type.startsWith("multipart/form-data")) {
            int b = type.indexOf("boundary=");
            if (b > 0) {
                multipart(r, type.substring(b + 9).replace("\"", "").trim());
            }
        }
    }

    static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!k.isEmpty()) {
                into.put(k, v);
            }
        }
    }

    private static void multipart(Req r, String boundary) {
        byte[] d = r.body;
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(d, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < d.length && d[start] == '-' && d[start + 1] == '-') {
                break;
            }
            start += 2;
            int headEnd = indexOf(d, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(d, sep, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(d, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(d, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                if (file != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, file);
                } else {
                    r.q.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String marker = key + "=\"";
        int i = head.indexOf("; " + marker);
        if (i < 0) {
            i = head.indexOf(";" + marker);
            if (i < 0) {
                return null;
            }
            i += 1;
        } else {
            i += 2;
        }
        i += marker.length();
        int end = head.indexOf('"', i);
        return end < 0 ? null : head.substring(i, end);
    }

    static int indexOf(byte[] d, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= d.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (d[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
