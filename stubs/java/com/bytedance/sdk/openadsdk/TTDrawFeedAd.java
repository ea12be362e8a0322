// Stand-in for the Pangle (CSJ) ad SDK: a full-screen draw feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
