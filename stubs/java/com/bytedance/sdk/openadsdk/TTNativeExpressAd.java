// Stand-in for the Pangle (CSJ) ad SDK: an express ad (its bidding results).
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
    void win(Double price);

    void loss(Double price, String lossReason, String winBidder);
}
