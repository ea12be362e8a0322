/*
 * Fills a report JSON object with event extras, SDK info and details of one ad, for normal-type
 * parameters only; other types leave the object untouched. Values come from the extras map given
 * at construction and from the wrapped ad, which is read at fill time.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class ConfigParamsFiller implements ParamsFiller {
    public final AdWrapper adInfo;
    public final Map extras;
    public final SdkInfo sdkInfo;

    public ConfigParamsFiller(final Map extras, final SdkInfo sdkInfo, final AdWrapper adInfo) {
        this.extras = extras;
        this.sdkInfo = sdkInfo;
        this.adInfo = adInfo;
    }

    @Override
    public void fill(final ParamType type, final JSONObject jsonObject) {
        if (type == ParamType.normal) {
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_EVENT_TYPE, this.extras.get(ParamKeys.KEY_EVENT_TYPE));
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_ERROR_MSG, this.extras.get(ParamKeys.KEY_ERROR_MSG));
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_ERROR_CODE, this.extras.get(ParamKeys.KEY_ERROR_CODE));
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_REQUEST_ID, this.extras.get(ParamKeys.KEY_REQUEST_ID));
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_SCENE, this.extras.get(ParamKeys.KEY_SCENE));
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_LOAD_TIME, this.extras.get(ParamKeys.KEY_LOAD_TIME));
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_START_TIME, this.extras.get(ParamKeys.KEY_START_TIME));
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_END_TIME, this.extras.get(ParamKeys.KEY_END_TIME));
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_EXTRA, this.extras.get(ParamKeys.KEY_EXTRA));
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_SDK_INFO, this.sdkInfo);
            // The error message decides the result: any non-empty message marks failure, and a
            // missing or empty one marks success. The value must be a String or null because it is
            // cast.
            if (!TextUtils.isEmpty((String) this.extras.get(ParamKeys.KEY_ERROR_MSG))) {
                SdkUtils.putJson(jsonObject, ParamKeys.KEY_RESULT, ParamKeys.RESULT_FAIL);
            } else {
                SdkUtils.putJson(jsonObject, ParamKeys.KEY_RESULT, ParamKeys.RESULT_SUCCESS);
            }
            final AdInfo info = this.adInfo.getAdInfo();
            // The mapping is by ordinal, so reordering the bid mode enum changes the output.
            // Ordinal 0 writes BID_MODE_FIRST, 1 writes BID_MODE_SECOND, and any later constant
            // writes null.
            switch (info.bidMode.ordinal()) {
                case 0: {
                    SdkUtils.putJson(jsonObject, ParamKeys.KEY_BID_MODE, ParamKeys.BID_MODE_FIRST);
                    break;
                }
                case 1: {
                    SdkUtils.putJson(jsonObject, ParamKeys.KEY_BID_MODE, ParamKeys.BID_MODE_SECOND);
                    break;
                }
                default: {
                    SdkUtils.putJson(jsonObject, ParamKeys.KEY_BID_MODE, null);
                    break;
                }
            }
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_PLACEMENT_ID, info.getPlacementId());
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_TIER_ID, info.tierId);
            // info.source and its provider must be non-null here.
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_PROVIDER_NAME, info.source.provider.name);
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_PROVIDER_ID, info.source.provider.id);
            // Detail, index and status come from the wrapper rather than from the ad info.
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_AD_DETAIL, this.adInfo.getDetail());
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_AD_INDEX, this.adInfo.getIndex());
            SdkUtils.putJson(jsonObject, ParamKeys.KEY_AD_STATUS, this.adInfo.getStatus());
        }
    }
}
