/*
 * Keeps a string-keyed map and an int-keyed SparseArray, and builds string keys for ad units and
 * download requests by joining their identifying fields.
 */
package com.pelvavik.plugin;

import android.util.SparseArray;

import java.util.HashMap;

public class AdCache {
    public final HashMap keyMap;
    public final SparseArray idMap;

    public AdCache() {
        this(new HashMap(), new SparseArray());
    }

    public AdCache(HashMap keyMap, SparseArray idMap) {
        this.keyMap = keyMap;
        this.idMap = idMap;
    }

    /**
     * The key is source, slot id and config id appended in that order with no separator between
     * them.
     */
    public String buildKey(AdUnit ad) {
        return ad.source + ad.slotId + ad.config.id;
    }

    /**
     * The key of a download: its url, directory and file name.
     */
    public String generateKey(DownloadRequest request) {
        return request.url + request.parentFile + request.filenameHolder.name;
    }
}
