/*
 * Holds a target's JSON data and reads its "target" string, treating null data or an empty target
 * as invalid.
 */
package com.seldenix.ssp.ad.target;

import org.json.JSONObject;

/**
 * 抽象基类，提供通用实现
 */
public abstract class BaseAdTarget implements ActionBinding {
    public final JSONObject data;

    public BaseAdTarget(JSONObject data) {
        this.data = data;
    }

    @Override
    public String getTarget() {
        return data.optString("target", "");
    }

    @Override
    public boolean isValid() {
        return data != null && !getTarget().isEmpty();
    }
}
