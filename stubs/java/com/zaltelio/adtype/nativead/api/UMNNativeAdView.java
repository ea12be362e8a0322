// Stand-in for the UMN (Ubix) ad SDK: the frame a native ad is registered on.
package com.zaltelio.adtype.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class UMNNativeAdView extends FrameLayout {
    public UMNNativeAdView(Context context) {
        super(context);
    }
}
