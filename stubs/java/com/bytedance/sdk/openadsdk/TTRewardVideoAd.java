// Stand-in for the Pangle (CSJ) ad SDK: a rewarded video ad (its bidding results).
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {
    void win(Double price);

    void loss(Double price, String lossReason, String winBidder);
}
