// Stand-in for the app's backend server (the ApiService endpoints under /app/v1/ and /app/v2/, and the
// H5 pages under legal/ and help/ that the app opens from its API base), and for the e-signing provider's
// page of a withdraw contract (at the path of the address it names, under the seed's h5Base).
// JDK HttpServer + Gson; every answer is computed from the request and the in-memory Store.
// No envelope: a 2xx body is the model; errors are non-2xx {code, reason, message, metadata}.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** Route flags: USER needs a valid Authorization token; SIGNED needs a valid X-Signature. */
    static final int PUBLIC = 0, USER = 1, SIGNED = 2;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, String[] segments, int flags, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final Path pages;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Paths whose requests wait unanswered (see [hold]), and the paths with a request waiting. */
    private final Map<String, CompletableFuture<Void>> held = new ConcurrentHashMap<>();
    private final Set<String> waiting = ConcurrentHashMap.newKeySet();

    private BackendServer(int port, Store store, Path pages) throws IOException {
        this.store = store;
        this.pages = pages;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        new AuthApi(store).register(this);
        new UserApi(store).register(this);
        new WalletApi(store).register(this);
        new RedPacketApi(store).register(this);
        new SignApi(store).register(this);
        new GoodsApi(store).register(this);
        new MessageApi(store).register(this);
        new AdRiskApi(store).register(this);
        http.createContext("/", this::serve);
        http.createContext("/legal/", this::page);
        http.createContext("/help/", this::page);
        http.createContext("/" + store.seedObj("tos").get("bucket").getAsString() + "/", new ObjectStorage());
        http.setExecutor(executor);
    }

    /** Starts on [port] (0 = any free port) with the seed from [seedFile] and the H5 pages of the pages/ folder next to it. */
    public static BackendServer start(int port, Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        BackendServer server = new BackendServer(port, new Store(seed), seedFile.resolveSibling("pages"));
        server.http.start();
        return server;
    }

    /** Starts with the seed from -Dbackend.seed, else stubs/backend/seed.json under the working directory. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json")));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** For tests: requests for [paths] wait unanswered until [release], so that their answers arrive together. */
    public void hold(String... paths) {
        CompletableFuture<Void> gate = new CompletableFuture<>();
        for (String path : paths) held.put(path, gate);
    }

    /** Whether a request for each of [paths] waits on [hold]. */
    public boolean waiting(String... paths) {
        return waiting.containsAll(List.of(paths));
    }

    /** Answers the requests held, and holds no more. */
    public void release() {
        held.values().forEach(gate -> gate.complete(null));
        held.clear();
        waiting.clear();
    }

    /** Usage: BackendServer <port> [seed.json] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        System.out.println("backend listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** Serves the pages under the path [prefix] with [handler] (HTML pages, outside the JSON routes). */
    void onPage(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    /** Registers a handler; a path without a leading '/' is under /app/v1/; "{id}" matches one segment. */
    void on(String method, String path, int flags, Handler handler) {
        String full = path.startsWith("/") ? path : "/app/v1/" + path;
        routes.add(new Route(method, full.substring(1).split("/"), flags, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status;
        Object body;
        try {
            String raw = readBody(ex.getRequestBody());
            Req r = new Req(ex, raw);
            CompletableFuture<Void> gate = held.get(r.path);
            if (gate != null) {
                waiting.add(r.path);
                gate.join();
            }
            Route route = match(ex.getRequestMethod(), r);
            synchronized (store) {
                r.user = store.userByToken(ex.getRequestHeaders().getFirst("Authorization"));
                if ((route.flags & USER) != 0 && r.user == null) {
                    throw new ApiError(401, 401, "UNAUTHORIZED", "登录已失效，请重新登录");
                }
                if ((route.flags & SIGNED) != 0) {
                    RequestSignature.check(ex.getRequestHeaders(), raw, store.clock.millis());
                }
                body = route.handler.handle(r);
            }
            status = 200;
        } catch (ApiError e) {
            status = e.status;
            body = obj("code", e.code, "reason", e.reason, "message", e.getMessage(), "metadata", obj());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = obj("code", 500, "reason", "INTERNAL_ERROR", "message", String.valueOf(e.getMessage()), "metadata", obj());
        }
        byte[] out = GSON.toJson(body == null ? obj() : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** An H5 page: the HTML file at the request's path under the pages folder, else 404. */
    private void page(HttpExchange ex) throws IOException {
        Path file = pages.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        boolean found = file.startsWith(pages) && Files.isRegularFile(file);
        byte[] out = found ? Files.readAllBytes(file) : "<h1>404</h1>".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(found ? 200 : 404, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route match(String method, Req r) {
        String[] parts = r.path.substring(1).split("/");
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segments.length != parts.length) continue;
            String id = null;
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (route.segments[i].equals("{id}")) id = parts[i];
                else ok = route.segments[i].equals(parts[i]);
            }
            if (ok) {
                r.pathId = id;
                return route;
            }
        }
        throw new ApiError(404, 404, "NOT_FOUND", "接口不存在: " + method + " " + r.path);
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Builds a JSON object from key/value pairs; null values are left out of the output. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A non-2xx answer with the error body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;
        final String reason;

        ApiError(int status, int code, String reason, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.reason = reason;
        }
    }

    static ApiError bad(String message) {
        return new ApiError(400, 400, "BAD_REQUEST", message);
    }

    /** One request: query, JSON body, the caller (null when no valid token) and the {id} segment. */
    static final class Req {
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final JsonObject json;
        final String version;
        User user;
        String pathId;

        Req(HttpExchange ex, String raw) {
            path = ex.getRequestURI().getPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            JsonElement parsed;
            try {
                parsed = raw.isBlank() ? new JsonObject() : JsonParser.parseString(raw);
            } catch (RuntimeException e) {
                throw bad("请求体不是合法的 JSON");
            }
            json = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            version = ex.getRequestHeaders().getFirst("Version");
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v.trim();
        }

        int qi(String key, int def) {
            try {
                return q(key).isEmpty() ? def : Integer.parseInt(q(key));
            } catch (NumberFormatException e) {
                throw bad("参数 " + key + " 不是整数");
            }
        }

        double qd(String key) {
            try {
                return q(key).isEmpty() ? 0 : Double.parseDouble(q(key));
            } catch (NumberFormatException e) {
                throw bad("参数 " + key + " 不是数字");
            }
        }

        /** Body string field, trimmed; "" when absent or null. */
        String s(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        /** First non-blank of several body keys. */
        String s(String key, String alternate) {
            String v = s(key);
            return v.isEmpty() ? s(alternate) : v;
        }

        int i(String key) {
            JsonElement e = json.get(key);
            try {
                return e == null || e.isJsonNull() ? 0 : e.getAsInt();
            } catch (RuntimeException ex) {
                throw bad("参数 " + key + " 不是整数");
            }
        }

        /** Raw text of a body value as sent (numbers keep their written form). */
        String raw(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        /** Page numbers from the query: page (from 1) and the page size under [sizeKey]. */
        int page() {
            return Math.max(1, qi("page", 1));
        }

        int size(String sizeKey, int def) {
            return Math.max(1, Math.min(100, qi(sizeKey, def)));
        }
    }

    /** The items of one page (1-based) of [all]. */
    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
