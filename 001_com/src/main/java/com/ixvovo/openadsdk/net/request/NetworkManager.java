/*
 * Builds the ad-load call as a JSON body of app id, slot and device details, and POSTs it to the
 * server's /ad/load path through the network client held by InsightProxy. On success it records
 * the load time through ReportManager, then passes the request, the response and the raw body to
 * the caller. Failures are passed on unchanged. The SDK config and InsightProxy.initialize are
 * expected to be in place already, because their values are read without null checks.
 */
package com.ixvovo.openadsdk.net.request;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.FanTiAppConfig;
import com.ixvovo.openadsdk.core.AdManagerImpl;
import com.ixvovo.openadsdk.core.InsightSdk;
import com.ixvovo.openadsdk.json.JsonObject;
import com.ixvovo.openadsdk.net.AdNetCallback;
import com.ixvovo.openadsdk.net.AdNetRequest;
import com.ixvovo.openadsdk.net.AdNetResponse;
import com.ixvovo.openadsdk.net.NetworkCallback;
import com.ixvovo.openadsdk.proxy.InsightProxy;
import com.ixvovo.openadsdk.report.ReportManager;
import com.ixvovo.openadsdk.utdid.device.UTDevice;
import com.ixvovo.openadsdk.util.DeviceTypeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad request to the SDK's server: POST {server}/ad/load with app, slot and device as JSON.
 */
public class NetworkManager {

    /**
     * Eager singleton that holds no per-request state, so one instance serves all callers.
     */
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    private NetworkManager() {
    }

    public void request(AdSlot slot, NetworkCallback callback) {
        FanTiAppConfig config = InsightSdk.getInstance().getConfig();
        JsonObject body = new JsonObject();
        body.put("app_id", config.getAppId());
        body.put("slot_id", slot.getSlotId());
        body.put("utdid", UTDevice.getUtdid(InsightProxy.getApplication()));
        body.put("os", "android");
        body.put("device", DeviceTypeUtils.getDeviceType(InsightProxy.getApplication()));
        body.put("brand", InsightProxy.getInstance().getSystemInfo().getBrand());
        body.put("model", InsightProxy.getInstance().getSystemInfo().getModel());
        body.put("sdk_version", AdManagerImpl.getInstance().getSDKVersion());

        AdNetRequest request = new AdNetRequest();
        // The base address depends on InsightProxy's debug flag at the moment of this call.
        request.setUrl(InsightProxy.getInstance().getServerUrl() + "/ad/load");
        request.setMethod("POST");
        request.setBody(body.toJsonString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        request.setHeaders(headers);

        // Wall-clock start time, used only on success. For example, a start of 1000 ms and success
        // at 1350 ms reports a load time of 350 ms.
        long start = System.currentTimeMillis();
        InsightProxy.getInstance().getNetworkProxy().request(request, new AdNetCallback() {
            @Override
            public void onSuccess(AdNetResponse response) {
                ReportManager.getInstance().reportLoadTime(System.currentTimeMillis() - start, slot, null);
                // The AdNetRequest itself is passed as adRequest, so the caller can see what was
                // sent.
                callback.onSuccess(request, response, response.getBody());
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Failures are passed on as they are, and no load time is reported for them.
                callback.onFailed(errorCode, message);
            }
        });
    }
}
