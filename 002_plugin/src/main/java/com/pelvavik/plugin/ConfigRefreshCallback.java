/*
 * Handles the result of a config refresh, where null counts as failure and any other value as
 * success. Each outcome is first reported as a cfg_cf_get event tagged with the api type "comm".
 * On success, the result is then applied to the ConfigManager together with the saved JSON and its
 * current config. The optional RefreshListener is told last.
 */
package com.pelvavik.plugin;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class ConfigRefreshCallback implements ResultCallback {
    public final ConfigManager owner;
    public final JSONObject configJson;
    public final RefreshListener listener;

    public ConfigRefreshCallback(ConfigManager owner, JSONObject configJson, RefreshListener listener) {
        this.owner = owner;
        this.configJson = configJson;
        this.listener = listener;
    }

    @Override
    public void onResult(@Nullable Object result) {
        if (result == null) {
            AdHelper.reportEvent("cfg_cf_get", new EventBuilder("cfg_cf_get_refresh_fail").put("config_api_type", "comm").params);
            // The listener may be null, and the event is reported either way.
            if (listener != null) {
                listener.onRefreshFailed();
            }
        } else {
            AdHelper.reportEvent("cfg_cf_get", new EventBuilder("cfg_cf_get_refresh_success").put("config_api_type", "comm").params);
            owner.applyConfig(configJson, result, owner.currentConfig);
            if (listener != null) {
                listener.onRefreshSuccess();
            }
        }
    }
}
