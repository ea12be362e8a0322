// Stand-in for the TopOn (Taku) mediation SDK: SDK entry (init, privacy, filters, test-mode device info).
// setCustomAdapter is the stand-in's own placement config: it names the custom-network adapter a placement loads through.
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

    public static void setLocalStrategyAssetPath(Context context, String assetPath) {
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

    /** The stand-in serves one source per placement, so network filters and forbid lists have nothing to remove. */
    public static void setForbidNetworkFirmIdList(List<String> networkFirmIds) {
    }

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
