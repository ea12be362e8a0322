// Stand-in for the com.my.adpoymer servers (see AdSdkServer): slot config per space, its own ADX
// ("my") with AES-encrypted bids, tracking URLs of the bids, status statistics and bidding reports.
package adsdk;

import static adsdk.AdSdkServer.contains;
import static adsdk.AdSdkServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AdpoymerApi {

    /** The SDK version whose digits start the AES key of an ADX answer ("5.9.01" → "5901"). */
    private static final String SDK_DIGITS = "5901";

    private final AdSdkServer server;
    private final Store store;

    AdpoymerApi(AdSdkServer server) {
        this.server = server;
        this.store = server.store;
    }

    AdSdkServer.Res handle(AdSdkServer.Req r, String path) {
        switch (r.method + " " + path) {
            case "POST /config":
                return AdSdkServer.Res.json(config(r.json()));
            case "POST /adx/request":
                return AdSdkServer.Res.json(adx(r.json()));
            case "GET /track":
                return track(r.query);
            case "POST /statistics":
                store.adpoymerStatistics.add(r.json());
                return AdSdkServer.Res.json(ok());
            case "POST /statistics/batch":
                for (JsonElement e : com.google.gson.JsonParser.parseString(r.body).getAsJsonArray()) {
                    store.adpoymerStatistics.add(e.getAsJsonObject());
                }
                return AdSdkServer.Res.json(ok());
            case "POST /report":
                store.adpoymerReports.add(r.json());
                return AdSdkServer.Res.json(ok());
            default:
                return AdSdkServer.Res.status(404);
        }
    }

    private JsonObject seed() {
        return store.seed.getAsJsonObject("adpoymer");
    }

    /**
     * The config of a space: its platform entries when the space exists and is of the asked kind
     * (suffix), else code 1 with the reason.
     */
    private JsonObject config(JsonObject req) {
        String spaceId = str(req, "spaceId");
        String suffix = str(req, "suffix");
        JsonObject space = seed().getAsJsonObject("spaces").getAsJsonObject(spaceId);
        JsonObject answer = new JsonObject();
        if (space == null) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "unknown spaceId: " + spaceId);
            return answer;
        }
        if (!suffix.equals(str(space, "suffix"))) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "space " + spaceId + " is not a " + suffix + " space");
            return answer;
        }
        store.adpoymerConfigRequests.merge(spaceId, 1, Integer::sum);
        JsonObject defaults = seed().getAsJsonObject("defaults");
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
            answer.add(e.getKey(), e.getValue().deepCopy());
        }
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        JsonArray data = new JsonArray();
        for (JsonElement p : space.getAsJsonArray("platforms")) {
            JsonObject platform = p.getAsJsonObject().deepCopy();
            platform.addProperty("spaceId", spaceId);
            data.add(platform);
        }
        answer.add("data", data);
        return answer;
    }

    /**
     * One ADX auction: the ad space's next creative as a bid, encrypted the way the SDK reads it.
     * Unknown app or ad space: status 1 (no fill).
     */
    private JsonObject adx(JsonObject req) {
        String appId = str(req, "appId");
        String adSpaceId = str(req, "spaceId");
        JsonObject answer = new JsonObject();
        JsonObject slot = seed().getAsJsonObject("adx").getAsJsonObject(adSpaceId);
        if (slot == null || !contains(seed().getAsJsonArray("adxApps"), appId)) {
            answer.addProperty("status", 1);
            answer.addProperty("msg", "no fill");
            return answer;
        }
        JsonArray creatives = slot.getAsJsonArray("creatives");
        JsonObject creative = creatives.get(store.nextIndex("adpoymer:" + adSpaceId, creatives.size())).getAsJsonObject();
        String bidId = store.newId();
        store.adxBids.put(bidId, new Store.AdxBid(bidId, appId, adSpaceId));

        JsonObject adm = new JsonObject();
        adm.addProperty("drawtype", creative.get("drawtype").getAsInt());
        adm.addProperty("title", str(creative, "title"));
        adm.addProperty("desc", str(creative, "desc"));
        adm.addProperty("imageurl", server.url("img") + "/" + str(creative, "image") + ".png");
        adm.addProperty("iconurl", server.url("img") + "/96x96.png");
        adm.addProperty("logo", str(creative, "logo"));
        adm.addProperty("ldp", str(creative, "ldp"));
        if (creative.has("video")) {
            JsonObject video = new JsonObject();
            video.addProperty("vurl", str(creative, "video"));
            adm.add("videoObject", video);
        }
        JsonObject bid = new JsonObject();
        bid.addProperty("price", slot.get("price").getAsInt());
        bid.add("admObject", adm);
        bid.add("iurl", track(bidId, "imp"));
        bid.add("curl", track(bidId, "click"));
        bid.add("closeurl", track(bidId, "close"));
        JsonArray loss = new JsonArray();
        loss.add(trackUrl(bidId, "loss") + "&reason=__LOSS_REASON__&win=__WIN_PRICE__");
        bid.add("lurl", loss);
        bid.add("adxListInfo", new JsonArray());

        JsonObject seat = new JsonObject();
        JsonArray bids = new JsonArray();
        bids.add(bid);
        seat.add("bidObjectList", bids);
        JsonObject data = new JsonObject();
        JsonArray seats = new JsonArray();
        seats.add(seat);
        data.add("seatbid", seats);

        long ts = System.currentTimeMillis();
        answer.addProperty("status", 0);
        answer.addProperty("ts", ts);
        answer.addProperty("data", encrypt(AdSdkServer.GSON.toJson(data), (SDK_DIGITS + ts).substring(0, 16)));
        return answer;
    }

    private JsonArray track(String bidId, String event) {
        JsonArray urls = new JsonArray();
        urls.add(trackUrl(bidId, event) + ("click".equals(event) ? "&dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&uy=__UP_Y__" : ""));
        return urls;
    }

    private String trackUrl(String bidId, String event) {
        return server.url("adpoymer") + "/track?bid=" + bidId + "&ev=" + event;
    }

    /** GET /track?bid&ev: records the event of a served bid; 404 for a bid never served. */
    private AdSdkServer.Res track(Map<String, String> query) {
        Store.AdxBid bid = store.adxBids.get(query.getOrDefault("bid", ""));
        if (bid == null) {
            return AdSdkServer.Res.status(404);
        }
        bid.events.add(query.getOrDefault("ev", ""));
        return AdSdkServer.Res.status(204);
    }

    /** AES/CBC/PKCS5 with key = iv = the given 16 characters, Base64 without line breaks. */
    static String encrypt(String text, String key) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        return o;
    }
}
