// Stand-in for the Meishu ad SDK: SDK init; the stand-in has nothing to set up, so init always succeeds.
package com.meishu.sdk.core;

import android.content.Context;

public class AdSdk {
    public static void init(Context context, MSAdConfig config) {
    }
}
