// Stand-in for the Pangle (CSJ) ad SDK: the privacy switches an app gives the SDK.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }
}
