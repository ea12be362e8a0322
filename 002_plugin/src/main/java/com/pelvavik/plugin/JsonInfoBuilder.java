package com.pelvavik.plugin;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the device info JSON of a request.
 */
public abstract class JsonInfoBuilder {
    public final JSONObject json = new JSONObject();

    public abstract JSONObject buildDeviceInfo();

    /**
     * Puts values as one JSON object under the group's name.
     */
    public void putGroup(JSONObject json, InfoGroup group, Map values) {
        SdkUtils.putJson(json, group.name(), new JSONObject(values));
    }
}
