/*
 * JSON-bound entity with four shake settings, each filled from its own key by JsonParser.toBean
 * through the annotated setters. Every setter takes a String, so the parser stores numbers and
 * booleans as their text, and an absent or null key leaves the field null.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.ixvovo.openadsdk.json.annotation.JsonField;

/**
 * Shake settings of an ad; values arrive as strings.
 */
public class AdInteractInfo implements BaseInfo {

    /**
     * Example: a JSON value of true is stored as "true", and 1.5 is stored as "1.5".
     */
    @JsonField(name = "shake")
    private String shake;
    @JsonField(name = "sensitivity")
    private String sensitivity;
    @JsonField(name = "first_sensitivity")
    private String firstSensitivity;
    @JsonField(name = "two_way_shake")
    private String twoWayShake;

    public String getShake() {
        return shake;
    }

    @JsonField(name = "shake")
    public void setShake(String shake) {
        this.shake = shake;
    }

    public String getSensitivity() {
        return sensitivity;
    }

    @JsonField(name = "sensitivity")
    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getFirstSensitivity() {
        return firstSensitivity;
    }

    @JsonField(name = "first_sensitivity")
    public void setFirstSensitivity(String firstSensitivity) {
        this.firstSensitivity = firstSensitivity;
    }

    public String getTwoWayShake() {
        return twoWayShake;
    }

    @JsonField(name = "two_way_shake")
    public void setTwoWayShake(String twoWayShake) {
        this.twoWayShake = twoWayShake;
    }
}
