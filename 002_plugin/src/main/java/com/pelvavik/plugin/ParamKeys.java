/*
 * String constants for building reports: the KEY_ names are JSON field names, and the others are
 * values written under some of those fields.
 */
package com.pelvavik.plugin;

/**
 * Keys and values of the report JSON.
 */
public class ParamKeys {
    /**
     * Each value is the literal field name in the sent JSON, so changing one changes what every
     * report using it sends.
     */
    public static final String KEY_EVENT_TYPE = "event_type";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_SCENE = "scene";
    public static final String KEY_LOAD_TIME = "load_time";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_END_TIME = "end_time";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_SDK_INFO = "sdk_info";
    /**
     * RESULT_FAIL and RESULT_SUCCESS below are the values meant for this key.
     */
    public static final String KEY_RESULT = "result";
    public static final String RESULT_FAIL = "fail";
    public static final String RESULT_SUCCESS = "success";
    /**
     * BID_MODE_FIRST and BID_MODE_SECOND below are the values meant for this key.
     */
    public static final String KEY_BID_MODE = "bid_mode";
    public static final String BID_MODE_FIRST = "first_price";
    public static final String BID_MODE_SECOND = "second_price";
    public static final String KEY_PLACEMENT_ID = "placement_id";
    public static final String KEY_TIER_ID = "tier_id";
    public static final String KEY_PROVIDER_NAME = "provider_name";
    public static final String KEY_PROVIDER_ID = "provider_id";
    public static final String KEY_AD_DETAIL = "ad_detail";
    public static final String KEY_AD_INDEX = "ad_index";
    public static final String KEY_AD_STATUS = "ad_status";
}
