/*
 * Loads one native ad for a slot. The slot is validated first, then either the validator's mock
 * JSON or the network response body is parsed into an AdData. The ad reaches the listener as a
 * one-element list. When no ad can be parsed, the same JSON is read again for a server error code
 * and message, and onAdLoadErr fires instead. A null listener does not stop the request, but no
 * callback fires.
 */
package com.ixvovo.openadsdk.entity;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.IAdLoader;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.common.AdParser;
import com.ixvovo.openadsdk.json.JsonObject;
import com.ixvovo.openadsdk.json.JsonParser;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.net.NetworkCallback;
import com.ixvovo.openadsdk.net.request.NetworkManager;
import com.ixvovo.openadsdk.util.AdRequestValidator;

import java.util.ArrayList;
import java.util.List;

public class NativeDataLoader {

    private static final String TAG = "NativeDataLoader";

    /**
     * Parses with AdParser.parseAd(json, 1). If that fails, the error defaults stay -1 and ""
     * unless the raw JSON is an object with msg_code and msg. For example,
     * {"msg_code":"abc","msg":"x"} reports (-1, "x") because "abc" is not an integer.
     */
    private void parseAndCallback(IAdLoader.OnNativeAdLoadListener adListener, String json) {
        AdData ad = AdParser.parseAd(json, 1);
        if (adListener != null) {
            if (ad != null) {
                List<INativeAd> adDataList = new ArrayList<>();
                adDataList.add(ad);
                adListener.onAdLoaded(adDataList);
            } else {
                int errCode = -1;
                String errMsg = "";
                try {
                    JsonObject jsonObject = JsonParser.parseObject(json);
                    if (jsonObject != null) {
                        if (jsonObject.containsKey("msg_code")) {
                            try {
                                errCode = Integer.parseInt(jsonObject.getString("msg_code"));
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                        if (jsonObject.containsKey("msg")) {
                            errMsg = jsonObject.getString("msg");
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
                adListener.onAdLoadErr(errCode, errMsg);
            }
        }
    }

    public void requestData(AdSlot slot, final IAdLoader.OnNativeAdLoadListener adListener) {
        LogUtil.debug(TAG, "requestData: slot = " + slot);
        
        // 使用公共验证方法
        AdRequestValidator.ValidationResult result = AdRequestValidator.validateAndNotify(slot, adListener);
        // An invalid slot goes to the listener with the validator's code and message and is logged
        // at error level, and no request is made.
        if (!result.valid) {
            if (adListener != null) {
                adListener.onAdLoadErr(result.errorCode, result.errorMessage);
            }
            LogUtil.error(TAG, "message: " + result.errorMessage);
            return;
        }
        
        // Mock data skips the network, but it goes through the same parsing and callbacks as a
        // real response.
        if (result.hasMockData) {
            parseAndCallback(adListener, result.mockData);
            return;
        }
        NetworkManager networkManager = NetworkManager.getInstance();
        networkManager.request(slot, new NetworkCallback() {
            @Override
            public void onSuccess(Object adRequest, Object adResponse, final String responseStr) {
                // A network success can still end in onAdLoadErr when the body holds no ad that
                // can be parsed.
                parseAndCallback(adListener, responseStr);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (adListener != null) {
                    adListener.onAdLoadErr(errorCode, msg);
                }
            }
        });
    }
}
