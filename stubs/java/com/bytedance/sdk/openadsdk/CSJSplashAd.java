// Stand-in for the Pangle (CSJ) ad SDK: a splash ad (its bidding results).
package com.bytedance.sdk.openadsdk;

public interface CSJSplashAd {
    void win(Double price);

    void loss(Double price, String lossReason, String winBidder);
}
