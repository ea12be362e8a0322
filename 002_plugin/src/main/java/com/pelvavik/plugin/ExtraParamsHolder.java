/*
 * A named, tagged holder of extras under arbitrary keys, with a loaded flag and FlagState's
 * inherited state.
 */
package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * A copy of the key-value config (see ConfigCache.getState).
 */
public class ExtraParamsHolder extends FlagState {
    public final String name;
    public final String tag;
    public final Map<Object, Object> extras = new HashMap<>();
    public boolean loaded;

    public ExtraParamsHolder(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }
}
