/*
 * Parses a placement's cached waterfall configuration JSON into fields, writes the merged values
 * back into a JSON copy that is saved to the store, and hands out snapshots of the fields.
 * parseConfig holds the inherited write lock and toConfig the read lock, so a snapshot never runs
 * while a parse is in progress. The constructor loads the stored JSON for its position id and
 * reports success or failure as a cfg_cf_init event.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheAdConfig extends BaseConfig {
    public final String posId;
    public ConfigStore store;
    public String us;
    public long adTimeout;
    public JSONArray wfList;
    public JSONObject configJson;
    public long cacheExpTime;
    public long pushTime;
    public int eswitch;
    public long totalTimeOut;
    public int eratio;
    public JSONArray erList;
    public int showType;
    public int delayTime;
    public int bidCacheOpt;
    public int adCntCache;
    public double ecpmThreshCache;
    public int preLevelStart;
    public int adErrorLog;
    public int adVSwitch;
    public int vdjs;
    public String commonCallback;
    public String nativeScene;
    public String mi;
    public int bidType;

    public CacheAdConfig(String posId, @NonNull ConfigStore store) {
        this.posId = posId;
        this.store = store;
        // The store must be a JsonConfigStore. This cast sits outside the try, so any other type
        // makes the constructor throw instead of reporting a failure.
        JsonConfigStore jsonStore = (JsonConfigStore) store;
        try {
            parseConfig(jsonStore.getConfigs().optString(posId));
            // parseConfig swallows its own errors, so a null configJson is the only sign that
            // nothing was parsed. Throwing here routes that case to the fail event.
            if (this.configJson == null) {
                throw new IllegalStateException("no config parsed for " + posId);
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("subEventName", "cfg_cf_init_cache_success");
            map.put("posId", posId);
            map.put("config_type", "aw");
            SdkUtils.reportEvent("cfg_cf_init", map);
        } catch (Exception e) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("subEventName", "cfg_cf_init_cache_fail");
            map.put("posId", posId);
            map.put("config_type", "aw");
            map.put("error_code", "2");
            map.put("error_msg", e.getMessage());
            SdkUtils.reportEvent("cfg_cf_init", map);
        }
    }

    public void parseConfig(@Nullable Object data) {
        lock.writeLock().lock();
        try {
            // Non-string input is ignored, and the finally block still releases the lock.
            if (!(data instanceof String)) {
                return;
            }
            // This local shadows the configJson field and is only read from. The field is rebuilt
            // from the parsed values further down.
            JSONObject configJson = new JSONObject(String.valueOf(data));
            JSONObject wfConfig = configJson.optJSONObject("wfConfig");
            // Each section is optional; when one is absent, the fields it would set keep their
            // previous values.
            if (wfConfig != null) {
                us = wfConfig.optString("us");
                adTimeout = wfConfig.optLong("at", 0);
                totalTimeOut = wfConfig.optLong("totalTimeOut", 0);
                // Kept in minutes: toConfig multiplies by 60 * 1000, so the default 1440 becomes
                // 86,400,000 ms.
                cacheExpTime = wfConfig.optLong("cacheExpTime", 1440);
                preLevelStart = wfConfig.optInt("preLevelStart", 2);
                long pushTime = wfConfig.optLong("pushTime", 0);
                // wfList is replaced only when a positive pushTime differs from the stored one.
                // Example: with 100 stored, an incoming 100 keeps the old list, while an incoming
                // 200 takes the new wfList.
                if (pushTime > 0 && this.pushTime != pushTime) {
                    this.pushTime = pushTime;
                    this.wfList = configJson.optJSONArray("wfList");
                }
                // Resetting pushTime to 0 when the list is missing or empty means the next
                // positive pushTime, even a repeat, is treated as new.
                if (wfList == null || wfList.length() == 0) {
                    this.pushTime = 0;
                }
                eratio = wfConfig.optInt("eratio", -1);
                this.erList = wfConfig.optJSONArray("erList");
                eswitch = wfConfig.optInt("eswitch", -1);
                showType = wfConfig.optInt("showType", 0);
                delayTime = wfConfig.optInt("delayTime", 0);
                bidCacheOpt = wfConfig.optInt("bidCacheOpt");
                adCntCache = wfConfig.optInt("adCntCache");
                ecpmThreshCache = wfConfig.optDouble("ecpmThreshCache", 0.0);
                mi = wfConfig.optString("mi");
            }

            JSONObject adConf = configJson.optJSONObject("adConf");
            if (adConf != null) {
                vdjs = adConf.optInt("vdjs", 0);
                nativeScene = adConf.optString("nativeScene");
                commonCallback = adConf.optString("commonCallback");
                adErrorLog = adConf.optInt("adErrorLog", 1);
                adVSwitch = adConf.optInt("adVSwitch", 1);
            }
            JSONObject pos = configJson.optJSONObject("pos");
            if (pos != null) {
                bidType = pos.optInt("bidType", 0);
            }
            // A new verify version is stamped on each parse that gets this far, and it is written
            // back below.
            verifyVersion = String.valueOf(System.currentTimeMillis());

            // The field is created once and then updated in place, so keys written by earlier
            // parses persist.
            if (this.configJson == null) {
                this.configJson = new JSONObject();
            }

            JSONObject wf;
            // Each sub-object is created on demand, and every current field value is written into
            // it, including values this parse left unchanged.
            if ((wf = this.configJson.optJSONObject("wfConfig")) == null) {
                wf = new JSONObject();
                SdkUtils.putJson(this.configJson, "wfConfig", wf);
            }
            SdkUtils.putJson(wf, "us", us);
            SdkUtils.putJson(wf, "at", adTimeout);
            SdkUtils.putJson(wf, "totalTimeOut", totalTimeOut);
            SdkUtils.putJson(wf, "cacheExpTime", cacheExpTime);
            SdkUtils.putJson(wf, "preLevelStart", preLevelStart);
            SdkUtils.putJson(wf, "pushTime", pushTime);
            SdkUtils.putJson(wf, "eratio", eratio);
            SdkUtils.putJson(wf, "erList", erList);
            SdkUtils.putJson(wf, "eswitch", eswitch);
            SdkUtils.putJson(wf, "showType", showType);
            SdkUtils.putJson(wf, "delayTime", delayTime);
            SdkUtils.putJson(wf, "bidCacheOpt", bidCacheOpt);
            SdkUtils.putJson(wf, "adCntCache", adCntCache);
            SdkUtils.putJson(wf, "ecpmThreshCache", ecpmThreshCache);
            SdkUtils.putJson(wf, "mi", mi);
            SdkUtils.putJson(this.configJson, "wfList", wfList);
            JSONObject adc;
            if ((adc = this.configJson.optJSONObject("adConf")) == null) {
                adc = new JSONObject();
                SdkUtils.putJson(this.configJson, "adConf", adc);
            }
            SdkUtils.putJson(adc, "adErrorLog", adErrorLog);
            SdkUtils.putJson(adc, "adVSwitch", adVSwitch);
            SdkUtils.putJson(adc, "vdjs", vdjs);
            SdkUtils.putJson(adc, "commonCallback", commonCallback);
            SdkUtils.putJson(adc, "nativeScene", nativeScene);
            SdkUtils.putJson(this.configJson, "config_verfy_version", verifyVersion);
            JSONObject po;
            if ((po = this.configJson.optJSONObject("pos")) == null) {
                po = new JSONObject();
                SdkUtils.putJson(this.configJson, "pos", po);
            }
            SdkUtils.putJson(po, "bidType", bidType);
            // The store is saved only when everything above succeeded. An earlier exception leaves
            // the fields assigned so far updated but saves nothing.
            store.save(posId, this.configJson.toString());
        } catch (Exception e) {

        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public String getConfigType() {
        return "aw";
    }


    @NonNull
    @Override
    public FlagState toConfig() {
        // The read lock lets snapshots run concurrently while excluding parseConfig.
        lock.readLock().lock();
        AdConfigState t = null;
        try {
            t = new AdConfigState(null, verifyVersion);
            t.adErrorLog = adErrorLog;
            t.adVSwitch = adVSwitch;
            t.vdjs = vdjs;
            t.commonCallback = commonCallback;
            t.nativeScene = nativeScene;
            t.preLevelStart = preLevelStart;
            // Converts minutes to milliseconds; for example, 30 gives 1,800,000.
            t.cacheExpTime = cacheExpTime * 60 * 1000;
            t.totalTimeOut = totalTimeOut;
            t.eswitch = eswitch;
            t.eratio = eratio;
            // erList and wfList are assigned by reference, so the snapshot shares these arrays
            // with this config.
            t.erList = erList;
            t.pushTime = pushTime;
            t.wfList = wfList;
            t.us = us;
            t.showType = showType;
            t.bidCacheOpt = bidCacheOpt;
            t.adCntCache = adCntCache;
            t.ecpmThreshCache = ecpmThreshCache;
            t.bidType = bidType;
            t.mi = mi;
            // hasConfig becomes true once any parse gets past the section parsing, even if later
            // steps failed.
            t.hasConfig = this.configJson != null;
        } finally {
            lock.readLock().unlock();
        }
        return t;
    }
}
