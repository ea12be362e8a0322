// Stand-in for the ad server of the bundled seldenix ad SDK (its config, ad request, server reward and log
// endpoints). JDK HttpServer + Gson; ads come from the apps, slots, creatives and templates of a seed file,
// served in rotation per slot; a reward is granted once per served reward ad. Started by the launcher and by
// the tests that need it; the SDK reaches it through the JVM setting seldenix.adserver.url.
package adserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class AdServer {
    private static final Gson GSON = new Gson();

    /** One served ad: which slot it filled and whether its reward was granted. */
    private static final class Served {
        final String appId;
        final String slotId;
        final String adType;
        boolean rewarded;

        Served(String appId, String slotId, String adType) {
            this.appId = appId;
            this.slotId = slotId;
            this.adType = adType;
        }
    }

    private final JsonObject seed;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Integer> rotation = new ConcurrentHashMap<>();
    private final Map<String, Served> served = new ConcurrentHashMap<>();
    private final List<String> logs = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    private AdServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    /** Starts on [port] (0 = any free port) with the seed from [seedFile]. */
    public static AdServer start(int port, Path seedFile) throws IOException {
        AdServer server = new AdServer(port, JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject());
        server.http.start();
        return server;
    }

    /** Starts with the seed from -Dadserver.seed, else stubs/backend/adserver-seed.json under the working directory. */
    public static AdServer start(int port) throws IOException {
        return start(port, Path.of(System.getProperty("adserver.seed", "stubs/backend/adserver-seed.json")));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** How many ads were served for the slot. */
    public int servedCount(String slotId) {
        int n = 0;
        for (Served s : served.values()) {
            if (s.slotId.equals(slotId)) n++;
        }
        return n;
    }

    /** The slot of each ad request that came in, filled or not, in order. */
    public List<String> requestedSlots() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** How many rewards were granted. */
    public int rewardedCount() {
        int n = 0;
        for (Served s : served.values()) {
            if (s.rewarded) n++;
        }
        return n;
    }

    /** How many logs of the SDK's stage (its name, e.g. YTAdAdClickAdStage) came in for the slot (null: the SDK's own, e.g. its init's). */
    public int loggedCount(String slotId, String stage) {
        int n = 0;
        synchronized (logs) {
            for (String log : logs) {
                Map<String, String> form = new HashMap<>();
                for (String pair : log.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                if (Objects.equals(slotId, form.get("posid")) && form.getOrDefault("value", "").contains("\"" + stage + "\"")) n++;
            }
        }
        return n;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                image(ex, path.substring("/img/".length(), path.length() - ".png".length()));
            } else if (path.endsWith("/getad/config")) {
                json(ex, 200, seed.get("config"));
            } else if (path.endsWith("/getad/serverReward")) {
                json(ex, 200, reward(JsonParser.parseString(body).getAsJsonObject()));
            } else if (path.endsWith("/getad")) {
                JsonObject ad = ad(JsonParser.parseString(body).getAsJsonObject(), ex.getRequestHeaders().getFirst("Host"));
                if (ad == null) {
                    send(ex, 204, "application/json", new byte[0]);
                } else {
                    json(ex, 200, ad);
                }
            } else if (path.endsWith("/adnlog")) {
                synchronized (logs) {
                    logs.add(body);
                }
                json(ex, 200, new JsonObject());
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The next creative of the requested slot, rendered into the SDK's ad data; null when nothing fills. */
    private JsonObject ad(JsonObject req, String host) {
        String appId = str(req, "appid");
        String slotId = str(req, "posid");
        String adType = str(req, "adtype");
        synchronized (requests) {
            requests.add(slotId);
        }
        JsonObject app = seed.getAsJsonObject("apps").getAsJsonObject(appId);
        JsonObject slot = app == null ? null : app.getAsJsonObject("slots").getAsJsonObject(slotId);
        // A slot serves only its own ad type; an express feed request asks for NATIVE.
        if (slot == null || !str(slot, "adType").equals(adType)) {
            return null;
        }
        List<JsonElement> creatives = slot.getAsJsonArray("creatives").asList();
        int index = rotation.merge(appId + "/" + slotId, 1, Integer::sum) - 1;
        JsonObject creative = seed.getAsJsonObject("creatives").getAsJsonObject(creatives.get(index % creatives.size()).getAsString());
        JsonObject material = creative.getAsJsonObject("material").deepCopy();
        for (String key : new String[]{"imageUrl", "iconUrl"}) {
            if (material.has(key) && material.get(key).getAsString().startsWith("/")) {
                material.addProperty(key, "http://" + host + material.get(key).getAsString());
            }
        }
        String requestId = str(req, "requestid");
        served.put(requestId, new Served(appId, slotId, adType));
        JsonObject ad = new JsonObject();
        ad.addProperty("ecpm", str(slot, "ecpm"));
        ad.add("material", material);
        ad.addProperty("templateId", str(slot, "template"));
        ad.addProperty("template", GSON.toJson(seed.getAsJsonObject("templates").get(str(slot, "template"))));
        ad.addProperty("landingUrl", str(creative, "landingUrl"));
        ad.addProperty("ldpType", 0);
        ad.addProperty("interactionType", 1);
        ad.addProperty("mediaType", 0);
        ad.addProperty("orientation", 1);
        JsonObject adInfo = new JsonObject();
        adInfo.addProperty("type", 1);
        adInfo.addProperty("duration", slot.has("duration") ? slot.get("duration").getAsInt() : 0);
        ad.add("adInfo", adInfo);
        JsonObject tracking = new JsonObject();
        tracking.addProperty("trackingId", requestId);
        tracking.addProperty("trackingName", slotId);
        tracking.addProperty("trackingExtra", appId);
        ad.add("trackingInfo", tracking);
        return ad;
    }

    /** Grants the slot's reward once, for a reward ad this server served. */
    private JsonObject reward(JsonObject req) {
        Served s = served.get(str(req, "requestid"));
        JsonObject result = new JsonObject();
        synchronized (served) {
            boolean granted = s != null && "REWARD".equals(s.adType) && !s.rewarded;
            result.addProperty("rewardVerify", granted);
            if (granted) {
                s.rewarded = true;
                JsonObject reward = seed.getAsJsonObject("apps").getAsJsonObject(s.appId).getAsJsonObject("slots")
                        .getAsJsonObject(s.slotId).getAsJsonObject("reward");
                result.addProperty("rewardName", str(reward, "name"));
                result.addProperty("rewardAmount", reward.get("amount").getAsInt());
                result.addProperty("extra", str(req, "requestid"));
            }
        }
        return result;
    }

    /** A solid PNG in the seed's colour for the image name. */
    private void image(HttpExchange ex, String name) throws IOException {
        JsonObject images = seed.getAsJsonObject("images");
        if (!images.has(name)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Color color = Color.decode(images.get(name).getAsString());
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (status != 204) out.write(bytes);
        }
    }
}
