/*
 * Keeps key/value configuration parsed from a JSON array in memory and persists the raw text to
 * shared config storage. The constructor reloads that stored text and reports success or the
 * failure reason as a cfg_cf_init event; parse writes under the inherited lock and getState hands
 * out a snapshot under its read side.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigCache extends BaseConfig implements ConfigHandler {
    public final HashMap<Object, Object> cache = new HashMap<>();
    public String cacheJson = null;

    public ConfigCache() {
        //初始化，载入缓存数据
        try {
            String stored = ViewConfig.sharedConfig.getString("", "", "");
            if (!TextUtils.isEmpty(stored)) {
                parse(null, stored);
                // parse swallows its own errors, so an unparsable stored value shows up only as a
                // null cacheJson; throwing here turns it into the error_code 1 report.
                if (cacheJson == null) {
                    throw new IllegalStateException("no cache parsed");
                }
                Map<String, String> params = new HashMap<>();
                params.put("subEventName", "cfg_cf_init_cache_success");
                params.put("config_type", "");
                PluginUtils.reportEvent("cfg_cf_init", params);
            } else {
                // An empty stored value is reported with error_code 0.
                Map<String, String> params = new HashMap<>();
                params.put("subEventName", "cfg_cf_init_cache_fail");
                params.put("config_type", "");
                params.put("error_code", "0");
                params.put("error_msg", "no cache");
                PluginUtils.reportEvent("cfg_cf_init", params);
            }
        } catch (Exception e) {
            Map<String, String> params = new HashMap<>();
            params.put("subEventName", "cfg_cf_init_cache_fail");
            params.put("config_type", "");
            params.put("error_code", "1");
            params.put("error_msg", e.getMessage());
            PluginUtils.reportEvent("cfg_cf_init", params);
        }
    }


    /**
     * Only the stored copy is blanked; entries in cache and cacheJson stay as they are.
     */
    @Override
    public void clearCache() {
        //清除缓存
        ViewConfig.sharedConfig.putString("", "", "", false);
    }

    @Override
    public BaseConfig select(@Nullable JSONObject obj) {
        // Ignores its argument and always returns this.
        return this;
    }

    @Override
    public void parse(@Nullable JSONObject obj, @Nullable Object rawConfig) {
        //处理数据并落地的操作。
        lock.writeLock().lock();
        try {
            // Only a String is handled; any other rawConfig, null included, changes nothing.
            if (rawConfig instanceof String) {
                JSONArray jsonArray = new JSONArray(String.valueOf(rawConfig));
                // Each element must be an object with key and value; empty keys are skipped, a
                // repeated key keeps the later value, and a missing value is stored as an empty
                // string.
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject configObj = jsonArray.getJSONObject(index);
                    String key = configObj.optString("key");
                    String value = (configObj.optString("value"));
                    if (!TextUtils.isEmpty(key)) {
                        cache.put(key, value);
                    }
                }
                // cacheJson and storage are updated only after every element parses; if one fails,
                // entries added before it remain in cache but the stored text is unchanged.
                cacheJson = String.valueOf(rawConfig);
                ViewConfig.sharedConfig.putString("", "", cacheJson, true);
            }
        } catch (Exception e) {
            //忽略
        } finally {
            lock.writeLock().unlock();
        }
    }


    @NonNull
    @Override
    public FlagState getState() {
        lock.readLock().lock();
        try {
            ExtraParamsHolder holder = new ExtraParamsHolder(null, tag);
            holder.extras.putAll(cache);
            // loaded reports whether any raw config text is held, not whether it produced entries.
            holder.loaded = !TextUtils.isEmpty(cacheJson);
            return holder;
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public String getConfigType() {
        return "";
    }

}
