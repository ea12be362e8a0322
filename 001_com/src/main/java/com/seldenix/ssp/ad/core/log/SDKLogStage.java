/*
 * Lists SDK log stages covering init, config requests, errors and crashes, then ad requests,
 * responses, showing, clicks, closes, skips, landing, deeplinks and bid results. Each stage
 * carries a fixed numeric code from 1 to 27. Both static helpers turn a stage into the same
 * two-field record, its name plus its code, one as a JSONObject and the other as a HashMap.
 */
package com.seldenix.ssp.ad.core.log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 上报日志的阶段，每个阶段带一个编号。
 */
public enum SDKLogStage {
    YTAdSDKInitStage(1),
    YTAdSDKInitSuccessStage(2),
    YTAdSDKInitFailureStage(3),
    YTAdSDKInitRequestConfigStage(4),
    YTAdSDKInitRequestConfigSuccessStage(5),
    YTAdSDKInitRequestConfigEmptyStage(6),
    YTAdSDKInitRequestConfigFailureStage(7),
    YTAdSDKInitRequestConfigTimeoutStage(8),
    YTAdSDKErrorStage(9),
    YTAdSDKAllCrashErrorStage(10),
    YTAdSDKThreadCrashErrorStage(11),
    YTAdSDKAPMStage(12),
    YTAdApplicationExitStage(13),
    YTAdAdRequestStage(14),
    YTAdAdResponseSuccessStage(15),
    YTAdAdResponseFailureStage(16),
    YTAdAdResponseTimeoutStage(17),
    YTAdAdLoadMaterialFailureStage(18),
    YTAdAdShowAdStage(19),
    YTAdAdShowAdFailureStage(20),
    YTAdAdClickAdStage(21),
    YTAdAdCloseAdStage(22),
    YTAdAdSkipAdStage(23),
    YTAdAdLandingPageSuccessStage(24),
    YTAdAdDeeplinkInterceptStage(25),
    YTAdAdDeeplinkNotReturnAppStage(26),
    YTAdAdBidResultStage(27);

    /**
     * Codes are given explicitly rather than taken from ordinal(), so reordering the constants
     * does not change them.
     */
    public final int code;

    SDKLogStage(int code) {
        this.code = code;
    }

    /** 阶段的上报值：{"stage": 名称, "code": 编号}。 */
    public static JSONObject ToDictionary(SDKLogStage stage) {
        // A null stage gives null here, but an empty map from ToMapDictionary.
        if (stage == null) {
            return null;
        }
        try {
            // For example, YTAdAdClickAdStage yields {"stage":"YTAdAdClickAdStage","code":21}.
            return new JSONObject().put("stage", stage.name()).put("code", stage.code);
        } catch (JSONException e) {
            return null;
        }
    }

    public static Map<String, Object> ToMapDictionary(SDKLogStage stage) {
        Map<String, Object> map = new HashMap<>();
        if (stage != null) {
            map.put("stage", stage.name());
            map.put("code", stage.code);
        }
        return map;
    }
}
