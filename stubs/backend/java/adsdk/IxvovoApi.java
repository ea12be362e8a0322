// Stand-in for the com.ixvovo.openadsdk ad server (see AdSdkServer): ad load for a slot, tracking
// URLs, metric reports and the server-side reward check.
package adsdk;

import static adsdk.AdSdkServer.contains;
import static adsdk.AdSdkServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class IxvovoApi {

    private final AdSdkServer server;
    private final Store store;

    IxvovoApi(AdSdkServer server) {
        this.server = server;
        this.store = server.store;
    }

    AdSdkServer.Res handle(AdSdkServer.Req r, String path) {
        switch (r.method + " " + path) {
            case "POST /ad/load":
                return AdSdkServer.Res.json(load(r.json()));
            case "GET /track":
                return track(r.query);
            case "POST /report":
                store.reports.add(r.json());
                return AdSdkServer.Res.json(ok(new JsonObject()));
            case "POST /reward/token":
                return AdSdkServer.Res.json(rewardToken(r.json()));
            case "POST /reward/valid":
                return AdSdkServer.Res.json(rewardValid(r.json()));
            default:
                return AdSdkServer.Res.status(404);
        }
    }

    private JsonObject seed() {
        return store.seed.getAsJsonObject("ixvovo");
    }

    /**
     * Checks app and slot, picks the slot's next creative and answers it with fresh request and
     * impression ids and tracking URLs that point back here.
     */
    private JsonObject load(JsonObject req) {
        String appId = str(req, "app_id");
        String slotId = str(req, "slot_id");
        String utdid = str(req, "utdid");
        if (!contains(seed().getAsJsonArray("apps"), appId)) {
            return error(40001, "unknown app_id: " + appId);
        }
        JsonObject slot = seed().getAsJsonObject("slots").getAsJsonObject(slotId);
        if (slot == null) {
            return error(40002, "unknown slot_id: " + slotId);
        }
        if (utdid.isEmpty()) {
            return error(40003, "utdid is required");
        }
        JsonArray creatives = slot.getAsJsonArray("creatives");
        JsonObject creative = creatives.get(store.nextIndex("ixvovo/" + slotId, creatives.size())).getAsJsonObject();

        String reqId = store.newId();
        Store.Impression impression = new Store.Impression(reqId, appId, slotId, utdid);
        store.impressions.put(reqId, impression);

        String base = server.url("ixvovo") + "/track?req=" + reqId;
        JsonObject ad = creative.deepCopy();
        ad.addProperty("req_id", reqId);
        ad.addProperty("imp_id", store.newId());
        ad.addProperty("slot_id", slotId);
        ad.addProperty("req_params", "slot=" + slotId);
        media(ad, "image");
        media(ad, "video");
        ad.add("expose_urls", list(base + "&ev=expose"));
        ad.add("click_urls", list(base + "&ev=click&dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&uy=__UP_Y__"));
        ad.add("event_urls", list(base + "&ev=__MTYPE__"));
        ad.add("win_urls", list(base + "&ev=__MTYPE__&price=${AUCTION_PRICE}"));
        ad.add("loss_urls", list(base + "&ev=__MTYPE__&reason=__LOSSREASON__&price=${AUCTION_PRICE}"));
        ad.add("dp_success_urls", list(base + "&ev=dp_success"));
        return ok(ad);
    }

    /** "image": {"width","height"} gets a url on this server's image route. */
    private void media(JsonObject ad, String key) {
        if (ad.has(key) && !ad.getAsJsonObject(key).has("url")) {
            JsonObject media = ad.getAsJsonObject(key);
            media.addProperty("url", "http://127.0.0.1:" + server.port() + "/img/"
                    + media.get("width").getAsInt() + "x" + media.get("height").getAsInt() + ".png");
        }
    }

    private AdSdkServer.Res track(Map<String, String> query) {
        Store.Impression impression = store.impressions.get(query.getOrDefault("req", ""));
        if (impression == null) {
            return AdSdkServer.Res.status(404);
        }
        impression.events.add(query.getOrDefault("ev", ""));
        return AdSdkServer.Res.status(204);
    }

    /** A token for an impression the server served; asked for again, the same token. */
    private JsonObject rewardToken(JsonObject req) {
        Store.Impression impression = store.impressions.get(str(req, "trans_id"));
        if (impression == null || !impression.slotId.equals(str(req, "slot_id"))) {
            return error(40010, "unknown impression");
        }
        if (impression.rewardToken == null) {
            impression.rewardToken = store.newId();
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", impression.rewardToken);
        return ok(data);
    }

    /** Valid once: the token must be the impression's and the device the one that loaded it. */
    private JsonObject rewardValid(JsonObject req) {
        Store.Impression impression = store.impressions.get(str(req, "trans_id"));
        boolean valid = impression != null
                && !impression.rewarded
                && str(req, "token").equals(impression.rewardToken)
                && str(req, "utdid").equals(impression.utdid);
        if (valid) {
            impression.rewarded = true;
            impression.events.add("reward_valid");
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_valid", valid);
        return ok(data);
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("msg_code", 0);
        body.addProperty("msg", "");
        body.add("data", data);
        return body;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("msg_code", code);
        body.addProperty("msg", msg);
        return body;
    }

    private static JsonArray list(String url) {
        JsonArray array = new JsonArray();
        array.add(url);
        return array;
    }
}
