// Stand-in for the Octopus ad SDK (com.alratec.ad): reward video events.
package com.alratec.ad;

public interface RewardVideoAdListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoCached(boolean cached);

    void onRewardVideoAdFailedToLoad(int code);

    void onRewardVideoAdShown();

    void onRewardVideoAdClicked();

    void onRewardVideoAdComplete();

    void onRewarded(RewardItem item);

    void onRewardVideoAdClosed();
}
