/*
 * Converts an AdImpressionInfo model to and from JSON using the string keys imp_ad_info and
 * final_imp_ad_info. The public codec methods cast the generic model to AdImpressionInfo and
 * delegate to private helpers, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.impadinfo;

import com.kwad.sdk.commercial.model.AdImpressionInfo;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ImpAdInfoJsonCodec implements JsonCodec {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readImpInfo((AdImpressionInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeImpInfo((AdImpressionInfo) jsonModel, jSONObject);
    }

    /**
     * A null object leaves both fields untouched; an absent key sets its field to "" because
     * optString defaults to empty.
     */
    private static void readImpInfo(AdImpressionInfo adImpressionInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optString yields the text "null" for a JSON null value; treat it as empty
            adImpressionInfo.impAdInfo = jSONObject.optString("imp_ad_info");
            if (JSONObject.NULL.toString().equals(adImpressionInfo.impAdInfo)) {
                adImpressionInfo.impAdInfo = "";
            }
            adImpressionInfo.finalImpAdInfo = jSONObject.optString("final_imp_ad_info");
            if (JSONObject.NULL.toString().equals(adImpressionInfo.finalImpAdInfo)) {
                adImpressionInfo.finalImpAdInfo = "";
            }
        }
    }

    /**
     * Null or empty fields are skipped, so they come back as "" after a round trip; a null target
     * gets a new object, otherwise keys go into the caller's object, which is returned.
     */
    private static JSONObject writeImpInfo(AdImpressionInfo adImpressionInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adImpressionInfo.impAdInfo != null && !adImpressionInfo.impAdInfo.equals("")) {
            JsonUtils.putValue(jSONObject, "imp_ad_info", adImpressionInfo.impAdInfo);
        }
        if (adImpressionInfo.finalImpAdInfo != null && !adImpressionInfo.finalImpAdInfo.equals("")) {
            JsonUtils.putValue(jSONObject, "final_imp_ad_info", adImpressionInfo.finalImpAdInfo);
        }
        return jSONObject;
    }
}
