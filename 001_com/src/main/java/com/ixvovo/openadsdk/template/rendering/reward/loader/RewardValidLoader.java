/*
 * Asks the server whether a reward is valid. It adds device fields to the caller's JSON params,
 * posts them to an endpoint chosen by debug mode, and maps the response onto RewardCallback. A
 * response with a "data" object yields onSuccess with its is_valid flag. Any other response body
 * yields onError(-1, ...), while network failures pass their own code and message through.
 */
package com.ixvovo.openadsdk.template.rendering.reward.loader;

import com.ixvovo.openadsdk.config.AppInfoConfig;
import com.ixvovo.openadsdk.json.JsonObject;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.net.NetworkRequestManager;
import com.ixvovo.openadsdk.proxy.InsightProxy;
import com.ixvovo.openadsdk.util.DeviceTypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardValidLoader {

    public void requestValid(JsonObject jsonParams, RewardCallback<Boolean> callback) {
        // The caller's jsonParams object is modified in place with device type, OS, OAID, brand
        // and model before sending.
        AppInfoConfig pub = InsightProxy.getInstance().getSystemInfo();
        jsonParams.put("device", DeviceTypeUtils.getDeviceType(InsightProxy.getApplication().getApplicationContext()));
        jsonParams.put("os", "android");
        jsonParams.put("oaid", pub.getOaid());
        jsonParams.put("brand", pub.getBrand());
        jsonParams.put("model", pub.getModel());

        String url;
        if (InsightProxy.getInstance().isDebugMode()) {
            url = "https://pre-ssp.ads.example/reward/valid";
        } else {
            url = "https://ssp.ads.example/reward/valid";
        }

        // Serialized only after the device fields are added, so they are part of the request body.
        String jsonStr = jsonParams.toJsonString();
        LogUtil.debug("RewardValidLoader", "validRewardVideo jsonData : " + jsonStr);
        NetworkRequestManager.getInstance().requestData(
                "POST", url, jsonStr, new NetworkRequestManager.INetCallback() {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        LogUtil.error("RewardValidLoader", "onFailed: errorCode : " + errorCode + " , msg : " + msg);

                        if (callback != null) {
                            callback.onError(errorCode, msg);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.debug("RewardValidLoader", "onSuccess: " + response);

                        JSONObject responseObj;
                        try {
                            responseObj = new JSONObject(response);
                            // Only a JSON object whose "data" value is itself an object counts as
                            // a valid response.
                            if (responseObj.has("data")) {
                                JSONObject dataObj = responseObj.optJSONObject("data");
                                if (dataObj != null) {
                                    // optBoolean gives false when is_valid is missing, so such a
                                    // response reports onSuccess(false). It also accepts the
                                    // strings "true" and "false".
                                    boolean isValid = dataObj.optBoolean("is_valid");
                                    if (callback != null) {
                                        callback.onSuccess(isValid);
                                    }

                                    // Returning here stops the error callback below from also
                                    // firing.
                                    return;
                                }
                            }

                        } catch (JSONException e) {
                        }

                        // Reached for a non-JSON body, a missing "data" key or a "data" value that
                        // is not an object.
                        if (callback != null) {
                            callback.onError(-1, "response is invalid");
                        }
                    }
                });
    }
}
