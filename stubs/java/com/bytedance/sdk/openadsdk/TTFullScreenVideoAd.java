// Stand-in for the Pangle (CSJ) ad SDK: a full-screen video ad (its bidding results).
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {
    void win(Double price);

    void loss(Double price, String lossReason, String winBidder);
}
