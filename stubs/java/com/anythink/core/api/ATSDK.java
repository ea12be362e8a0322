// Stand-in for the TopOn (Taku) mediation SDK: SDK entry (init, privacy, filters, test-mode device info).
// setCustomAdapter is the stand-in's own placement config: it names the custom-network adapter a placement loads through.
// setLocalStrategyAssetPath reads the app's bundled placement strategies (assets/<path>/<placementId>.json) into it.
// setForbidNetworkFirmIdList is honoured: a forbidden network's source is skipped (custom adapters report firm id -1).
package com.anythink.core.api;

import android.content.Context;

import com.anythink.core.common.d.s_2;
import com.anythink.core.e.d_2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ATSDK {
    /** One placement's stand-in config: the adapter class to load by name and what it is given. */
    static final class CustomAdapter {
        final String className;
        final Map<String, Object> serverExtras;
        final boolean bidding;
        final double ecpm;

        CustomAdapter(String className, Map<String, Object> serverExtras, boolean bidding, double ecpm) {
            this.className = className;
            this.serverExtras = serverExtras;
            this.bidding = bidding;
            this.ecpm = ecpm;
        }
    }

    static final Map<String, CustomAdapter> customAdapters = new ConcurrentHashMap<>();
    /** Network firm ids (as strings) whose sources must not fill. */
    static final java.util.Set<String> forbiddenNetworkFirmIds = ConcurrentHashMap.newKeySet();

    public interface DeviceInfoCallback {
        void deviceInfo(String deviceInfoJson);
    }

    /**
     * Stand-in only: placementId loads through the custom-network adapter adapterClassName (created by reflection,
     * as a placement's waterfall names it), which gets serverExtras and the caller's local extras; bidding makes it
     * bid through startBiddingRequest. A null class name keeps the built-in placeholder ad. ecpm is what ATAdInfo
     * reports for a fill that carries no bid price.
     */
    public static void setCustomAdapter(String placementId, String adapterClassName, Map<String, Object> serverExtras,
                                        boolean bidding, double ecpm) {
        customAdapters.put(placementId, new CustomAdapter(adapterClassName,
                serverExtras == null ? new HashMap<>() : new HashMap<>(serverExtras), bidding, ecpm));
    }

    public static void init(Context context, String appId, String appKey) {
        s_2.b().context = context.getApplicationContext();
        s_2.b().appId = appId == null ? "" : appId;
    }

    public static void start() {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    /**
     * Each file assets/<assetPath>/<placementId>.json configures one placement:
     * {"adapter": class name, "serverExtras": {...}, "bidding": bool, "ecpm": number}.
     * A missing folder leaves every placement on the built-in placeholder source.
     */
    public static void setLocalStrategyAssetPath(Context context, String assetPath) {
        String[] files;
        try {
            files = context.getAssets().list(assetPath);
        } catch (java.io.IOException e) {
            return;
        }
        if (files == null) {
            return;
        }
        for (String file : files) {
            if (!file.endsWith(".json")) {
                continue;
            }
            try (java.io.InputStream in = context.getAssets().open(assetPath + "/" + file)) {
                JSONObject json = new JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                Map<String, Object> extras = new HashMap<>();
                JSONObject serverExtras = json.optJSONObject("serverExtras");
                if (serverExtras != null) {
                    for (java.util.Iterator<String> keys = serverExtras.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        extras.put(key, serverExtras.get(key));
                    }
                }
                setCustomAdapter(file.substring(0, file.length() - ".json".length()), json.optString("adapter", null),
                        extras, json.optBoolean("bidding"), json.optDouble("ecpm", 0));
            } catch (java.io.IOException | org.json.JSONException ignored) {
            }
        }
    }

    public static void setWXAppId(String wxAppId) {
    }

    public static void deniedUploadDeviceInfo(String... keys) {
    }

    public static void setATUserDeviceInfo(ATUserDeviceInfo info) {
        s_2.b().oaid = info == null ? "" : info.devOaid;
    }

    public static void initCustomMap(Map<String, Object> customMap) {
    }

    /** Replaces the forbidden networks: a placement whose source is of such a network fills from the placeholder. */
    public static void setForbidNetworkFirmIdList(List<String> networkFirmIds) {
        forbiddenNetworkFirmIds.clear();
        if (networkFirmIds != null) {
            forbiddenNetworkFirmIds.addAll(networkFirmIds);
        }
    }

    /** The stand-in serves one source per placement (plus the placeholder), so per-placement filters have nothing to remove. */
    public static void putFilter(String placementId, ATWaterfallFilter filter) {
    }

    public static void removeFilterWithPlacementId(String placementId) {
    }

    public static void removeFilters() {
    }

    /** Calls back at once with the JSON the test-mode page shows ("AndroidID", "OAID", "IMEI", "GAID"). */
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        if (s_2.b().context == null) {
            s_2.b().context = context.getApplicationContext();
        }
        JSONObject json = new JSONObject();
        s_2.b().fillTestDeviceData(json, d_2.a(context).b(s_2.b().p()));
        callback.deviceInfo(json.toString());
    }
}
