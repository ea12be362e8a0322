package com.ixvovo.openadsdk.common;

import com.ixvovo.openadsdk.json.JsonParser;
import com.ixvovo.openadsdk.log.LogUtil;

import org.json.JSONObject;

/**
 * Reads the ad server's answer: {"msg_code": 0, "msg": "", "data": {ad}}.
 */
public class AdParser {

    /**
     * Returns null when the body is not JSON, carries a non-zero msg_code or no data. An ad
     * without "ad_type" gets the given type.
     */
    public static AdData parseAd(String json, int type) {
        try {
            JSONObject body = new JSONObject(json);
            if (body.optInt("msg_code", 0) != 0) {
                return null;
            }
            JSONObject data = body.optJSONObject("data");
            if (data == null) {
                return null;
            }
            AdData ad = JsonParser.toBean(data, AdData.class);
            if (ad != null && !data.has("ad_type")) {
                ad.setAdType(type);
            }
            return ad;
        } catch (Exception e) {
            LogUtil.error("AdParser", "parseAd: " + e.getMessage());
            return null;
        }
    }
}
