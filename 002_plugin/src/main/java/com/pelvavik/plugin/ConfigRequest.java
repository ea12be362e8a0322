package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * A request's params: its kind and time, then what its filler adds.
 */
public class ConfigRequest {
    public final RequestType type;
    public ParamsFiller filler;

    public ConfigRequest(RequestType type) {
        this.type = type;
    }

    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        SdkUtils.putJson(params, "request_type", type.name());
        SdkUtils.putJson(params, "timestamp", System.currentTimeMillis());
        if (filler != null) {
            filler.fill(ParamType.normal, params);
        }
        return params;
    }
}
