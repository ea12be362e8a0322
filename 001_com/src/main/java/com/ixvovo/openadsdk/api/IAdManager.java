package com.ixvovo.openadsdk.api;

import android.content.Context;

/**
 * Entry of the SDK after init: creates ad loaders.
 */
public interface IAdManager {

    IAdLoader createAdLoader(Context context);

    String getSDKVersion();

    String getBiddingToken(AdSlot slot);
}
