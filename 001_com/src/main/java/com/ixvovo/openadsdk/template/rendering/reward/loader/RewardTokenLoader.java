/*
 * Posts a JSON body to the reward token endpoint, chosen by debug mode, and reports through
 * RewardCallback. Network failures go to onError with the manager's code and message. Every
 * successful response goes to onSuccess, carrying the token or null.
 */
package com.ixvovo.openadsdk.template.rendering.reward.loader;

import com.ixvovo.openadsdk.json.JsonObject;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.net.NetworkRequestManager;
import com.ixvovo.openadsdk.proxy.InsightProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardTokenLoader {

    public void requestToken(JsonObject jsonObject, RewardCallback<String> callback) {
        String url;
        // Debug mode selects the pre-release endpoint; otherwise the production one is used.
        if (InsightProxy.getInstance().isDebugMode()) {
            url = "https://pre-ssp.ads.example/reward/token";
        } else {
            url = "https://ssp.ads.example/reward/token";
        }

        String jsonStr = jsonObject.toJsonString();
        NetworkRequestManager.getInstance().requestData(
                "POST", url, jsonStr, new NetworkRequestManager.INetCallback() {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        LogUtil.error("RewardTokenLoader", "onFailed: errorCode : " + errorCode + " , msg : " + msg);

                        if (callback != null) {
                            callback.onError(errorCode, msg);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.debug("RewardTokenLoader", "onSuccess: " + response);

                        // A body that is not a JSON object leaves this null and is still reported
                        // as success, with a null token.
                        JSONObject responseObj = null;
                        try {
                            responseObj = new JSONObject(response);
                        } catch (JSONException e) {
                        }

                        String token = null;
                        if (responseObj != null) {
                            JSONObject dataObj = responseObj.optJSONObject("data");

                            // For example, {"data":{"token":"abc"}} yields "abc". A missing data
                            // object or a missing token key leaves the token null.
                            if (dataObj != null && dataObj.has("token")) {
                                token = dataObj.optString("token");
                            }
                        }

                        // Success is reported even with a null token, so callers must check the
                        // value.
                        if (callback != null) {
                            callback.onSuccess(token);
                        }
                    }
                });
    }
}
