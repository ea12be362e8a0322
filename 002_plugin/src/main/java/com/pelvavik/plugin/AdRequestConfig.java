package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one ad request.
 */
public class AdRequestConfig {
    public String slotId;
    public int imageWidth;
    public int imageHeight;
    public int adCount;
    public int orientation;
    public float expressViewWidth;
    public float expressViewHeight;
    public boolean enabled;
    public final Map<String, Object> extras = new HashMap<>();
    public int rewardAmount;
    public int adType;

    public static void setEnabled(AdRequestConfig config, boolean enabled) {
        config.enabled = enabled;
    }

    /**
     * The position the ads are requested for: the slot id.
     */
    public String getPositionId() {
        return slotId;
    }
}
