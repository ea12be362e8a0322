/*
 * Receives a loaded list of draw ads as RewardAdView items.
 */
package com.pelvavik.plugin;

import java.util.List;

public interface DrawAdLoadListener extends AdListener {
    void onDrawAdLoad(List<RewardAdView> ads);
}
