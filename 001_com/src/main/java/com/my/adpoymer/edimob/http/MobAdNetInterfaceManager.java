package com.my.adpoymer.edimob.http;

import android.content.Context;

import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.http.Response;
import com.my.adpoymer.util.DeviceUtils;

import org.json.JSONObject;

/**
 * Ad request to the aggregator's own ADX ("my"). The listeners run on a worker thread.
 */
public class MobAdNetInterfaceManager {

    private static final MobAdNetInterfaceManager INSTANCE = new MobAdNetInterfaceManager();

    public static MobAdNetInterfaceManager getInstance() {
        return INSTANCE;
    }

    private MobAdNetInterfaceManager() {
    }

    /**
     * POST {server}/adx/request; the error listener gets "20002" when the server did not answer.
     */
    public void requestEdimobAD(Context context, Response.Listener listener, Response.ErrorListener errorListener,
                                String key, String appId, String spaceId, String typeSpace, int width, int height) {
        AdNetInterfaceManager.getInstance(context).getScheduler().execute(() -> {
            String data;
            try {
                JSONObject body = DeviceUtils.getDeviceInfo(context);
                body.put("key", key);
                body.put("appId", appId);
                body.put("spaceId", spaceId);
                body.put("uid", typeSpace);
                body.put("width", width);
                body.put("height", height);
                data = AdNetInterfaceManager.post(AdNetInterfaceManager.serverUrl() + "/adx/request", body.toString());
            } catch (Exception e) {
                errorListener.onErrorResponse("20002");
                return;
            }
            listener.onResponse(data);
        });
    }
}
