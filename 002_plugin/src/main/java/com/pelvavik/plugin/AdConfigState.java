/*
 * A bag of public config fields. Only tag and verifyVersion are set in the constructor, and both
 * are final. The other fields keep Java defaults (null, 0, 0.0 or false) until a caller assigns
 * them.
 */
package com.pelvavik.plugin;

import org.json.JSONArray;

/**
 * A copy of one position's ad config (see CacheAdConfig.toConfig).
 */
public class AdConfigState extends FlagState {
    public final String tag;
    public final String verifyVersion;
    public boolean hasConfig;
    public String us;
    public long totalTimeOut;
    public long cacheExpTime;
    public long pushTime;
    public JSONArray wfList;
    public int eswitch;
    public int eratio;
    public JSONArray erList;
    public int showType;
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

    public AdConfigState(String tag, String verifyVersion) {
        this.tag = tag;
        this.verifyVersion = verifyVersion;
    }
}
