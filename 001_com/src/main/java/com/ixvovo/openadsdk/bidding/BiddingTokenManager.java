/*
 * Builds a bidding token as the Base64 of a JSON object holding the app id, slot id, utdid and a
 * millisecond timestamp. It also reports how long the build took.
 */
package com.ixvovo.openadsdk.bidding;

import android.util.Base64;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.FanTiAppConfig;
import com.ixvovo.openadsdk.core.InsightSdk;
import com.ixvovo.openadsdk.json.JsonObject;
import com.ixvovo.openadsdk.report.ReportManager;
import com.ixvovo.openadsdk.utdid.device.UTDevice;

import java.nio.charset.StandardCharsets;

/**
 * Token a bidding host sends to its server: app, slot and device of the request, Base64 JSON.
 */
public class BiddingTokenManager {

    private static final BiddingTokenManager INSTANCE = new BiddingTokenManager();

    public static BiddingTokenManager getInstance() {
        return INSTANCE;
    }

    private BiddingTokenManager() {
    }

    public String generateToken(AdSlot slot) {
        long start = System.currentTimeMillis();
        FanTiAppConfig config = InsightSdk.getInstance().getConfig();
        JsonObject json = new JsonObject();
        // Before init there is no config, so app_id becomes an empty string instead of failing; a
        // null slot likewise gives an empty slot_id.
        json.put("app_id", config == null ? "" : config.getAppId());
        json.put("slot_id", slot == null ? "" : slot.getSlotId());
        json.put("utdid", UTDevice.getUtdid(InsightSdk.getInstance().getApplication()));
        json.put("ts", start);
        // NO_WRAP keeps the whole token on one line with no inserted newlines.
        String token = Base64.encodeToString(json.toJsonString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        ReportManager.getInstance().reportTokenGenerationTime(System.currentTimeMillis() - start, slot, null);
        return token;
    }
}
