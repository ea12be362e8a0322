// Stand-in for the server of the VIP union SDK (com.dalrevex.sdk): its checkAuth and genCpsUrl calls, form posts
// answered in the SDK's response form {code, msg, data} ("0" on success). JDK HttpServer + Gson; the apps (app keys)
// and the pids each may promote with come from a seed file, and a user's (openId's) authorization of a pid is
// recorded when a goods link is asked for with needAuthority "1" (the VIP app is where the user grants it). Started
// by the launcher and by the tests that need it; the SDK reaches it through the JVM setting dalrevex.server.url.
package unionserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UnionServer {
    private static final Gson GSON = new Gson();

    private final JsonObject seed;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Granted authorizations, each as app key, pid and openId. */
    private final Set<String> authorized = ConcurrentHashMap.newKeySet();

    private UnionServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    /** Starts on [port] (0 = any free port) with the seed from [seedFile]. */
    public static UnionServer start(int port, Path seedFile) throws IOException {
        UnionServer server = new UnionServer(port, JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject());
        server.http.start();
        return server;
    }

    /** Starts with the seed from -Dunionserver.seed, else stubs/backend/union-seed.json under the working directory. */
    public static UnionServer start(int port) throws IOException {
        return start(port, Path.of(System.getProperty("unionserver.seed", "stubs/backend/union-seed.json")));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "method not allowed");
        } else if (path.equals("/vsp/sdk2/checkAuth")) {
            send(ex, 200, GSON.toJson(checkAuth(form)));
        } else if (path.equals("/vsp/sdk2/genCpsUrl")) {
            send(ex, 200, GSON.toJson(genCpsUrl(form)));
        } else {
            send(ex, 404, "not found");
        }
    }

    /** Whether the openId has authorized the pid: "1", or "0" with the authorization page's address. */
    private JsonObject checkAuth(Map<String, String> form) {
        JsonObject refused = refusal(form, true);
        if (refused != null) {
            return refused;
        }
        JsonObject data = new JsonObject();
        boolean granted = authorized.contains(grant(form));
        data.addProperty("isAuthority", granted ? "1" : "0");
        if (!granted) {
            data.addProperty("url", fill(str(seed, "authorizeUrl"), form));
        }
        return answer("0", "success", data);
    }

    /** The goods' addresses for the target; with needAuthority "1" the openId's authorization of the pid is recorded. */
    private JsonObject genCpsUrl(Map<String, String> form) {
        boolean withAuthority = "1".equals(form.get("needAuthority"));
        JsonObject refused = refusal(form, withAuthority);
        if (refused != null) {
            return refused;
        }
        if (!"GOODSID".equals(form.get("targetType")) || form.getOrDefault("targetValue", "").isEmpty()) {
            return answer("10004", "invalid target", null);
        }
        if (withAuthority) {
            authorized.add(grant(form));
        }
        JsonObject data = new JsonObject();
        data.addProperty("deeplinkUrl", fill(str(seed, "goodsDeeplink"), form));
        data.addProperty("url", fill(str(seed, "goodsUrl"), form));
        return answer("0", "success", data);
    }

    /** The answer refusing an unknown app key or pid, or a missing openId where one is needed; null when none. */
    private JsonObject refusal(Map<String, String> form, boolean needsOpenId) {
        JsonObject app = seed.getAsJsonObject("apps").getAsJsonObject(form.getOrDefault("appKey", ""));
        if (app == null) {
            return answer("10001", "invalid appKey", null);
        }
        if (!app.getAsJsonArray("pids").contains(new JsonPrimitive(form.getOrDefault("pid", "")))) {
            return answer("10002", "invalid pid", null);
        }
        if (needsOpenId && form.getOrDefault("openId", "").isEmpty()) {
            return answer("10003", "openId is required", null);
        }
        return null;
    }

    private static String grant(Map<String, String> form) {
        return form.get("appKey") + "\n" + form.get("pid") + "\n" + form.get("openId");
    }

    /** The seed's address with {target}, {pid} and {openId} of the request filled in. */
    private static String fill(String template, Map<String, String> form) {
        return template.replace("{target}", form.getOrDefault("targetValue", ""))
                .replace("{pid}", form.getOrDefault("pid", ""))
                .replace("{openId}", form.getOrDefault("openId", ""));
    }

    private static JsonObject answer(String code, String msg, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
