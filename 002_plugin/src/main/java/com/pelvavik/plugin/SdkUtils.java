package com.pelvavik.plugin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Helpers shared by the plug-in's requests and reports.
 */
public class SdkUtils {
    /**
     * Puts value under key; JSON errors are dropped.
     */
    public static void putJson(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static void reportEvent(String eventName, Map params) {
        EventLogger.log(eventName, params);
    }

    public static void notifyError(NetRequest request, int code, String message) {
        if (request != null && request.listener != null) {
            request.listener.onError(code, message);
        }
    }

    /**
     * The key of a request's bids: its position and ad type.
     */
    public static String getBidKey(RequestHolder holder) {
        return holder.config.getPositionId() + "_" + holder.config.adType;
    }

    /**
     * Marks the ad with the request's bid key and records which tier and layer it came from.
     */
    public static void recordAdResult(RequestHolder holder, AdInfo info, PriceType priceType, TierInfo tier, LayerRequest request) {
        info.bidKey = getBidKey(holder);
        holder.recordEvent("ad:" + priceType + ":" + (tier == null ? "" : tier.tierId) + ":" + request.index);
    }

    /**
     * The no-fill error of one tier.
     */
    public static LayerLoadError buildLoadError(RequestHolder holder, PriceType priceType, TierInfo tier, LayerRequest request) {
        holder.recordEvent("no_fill:" + priceType + ":" + tier.tierId + ":" + request.index);
        return new LayerLoadError(661001, "no cached ad for tier " + tier.tierId, priceType, tier);
    }

    public static AdManager getAdManager() {
        return AdManagerHolder.INSTANCE;
    }
}
