package com.pelvavik.plugin;

/**
 * A reward ad the host sets show, close and click listeners on.
 */
public interface RewardAd {
    void setShowListener(AdShowListener listener);

    void setCloseListener(AdCloseListener listener);

    void setClickListener(AdClickListener listener);
}
