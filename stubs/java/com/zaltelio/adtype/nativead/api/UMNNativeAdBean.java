// Stand-in for the UMN (Ubix) ad SDK: a loaded native ad. register reports the exposure at once and the
// clicks and close of the given views.
package com.zaltelio.adtype.nativead.api;

import android.content.Context;
import android.view.View;

import com.zaltelio.core.bean.UMNNativeExtraInfo;

public class UMNNativeAdBean {
    private final UMNNativeMaterial material;
    private UMNNativeEventListener listener;

    public UMNNativeAdBean(Context context) {
        material = new UMNNativeMaterial(context);
    }

    public UMNNativeMaterial getMaterial() {
        return material;
    }

    public void setNativeEventListener(UMNNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderView(UMNNativeAdView adView, View content) {
    }

    public void register(UMNNativeAdView adView, UMNNativeExtraInfo extraInfo) {
        for (View view : extraInfo.getClickViewList()) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
        if (extraInfo.getCloseView() != null) {
            extraInfo.getCloseView().setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClose();
                }
            });
        }
        if (listener != null) {
            listener.onAdExposure();
        }
    }
}
