/*
 * Acts on a loaded GDT native ad passed as Object: price and pattern type, binding to a container
 * and to a media view, event listeners, rendering the express view, and destroy.
 */
package com.my.adpoymer.ad.tailor.rendering.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;

import java.util.List;

/**
 * Calls on a loaded GDT native ad, made by the GDT module.
 */
public interface IGDTADMethodStub {
    int getPrice(Object adObject);

    int getAdPatternVideoType();

    /**
     * layoutParams is typed Object, so the module casts it to its own parameter type.
     */
    void bindAdToView(Context context, Object adObject, ViewGroup container, Object layoutParams, List<View> clickViews);

    void bindMediaView(Object adObject, View mediaView, TailorEventListener listener);

    void setNativeAdEventListener(Object adObject, TailorEventListener listener);

    View getNativeExpressADView(View view);

    void nativeExpressADViewRender(Object view);

    void destroy(Object adObject);
}
