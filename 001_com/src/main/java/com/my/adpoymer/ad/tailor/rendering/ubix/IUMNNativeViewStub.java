/*
 * Builds and wires the views of a loaded UBiX native ad: getUMNNativeAdView makes the ad view,
 * registerViews or setUMNNativeAdViewBean attach click and close handling, and getAdMediaView
 * returns the media view.
 */
package com.my.adpoymer.ad.tailor.rendering.ubix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;

import java.util.List;

/**
 * Views of a loaded UBiX native ad, made by the UBiX module.
 */
public interface IUMNNativeViewStub {
    View getUMNNativeAdView(Context context);

    void registerViews(Context context, ViewGroup adLogoView, List<View> clickViewList, View closeView, Object adObject,
                       TailorEventListener clickListener);

    void setUMNNativeAdViewBean(Context context, View clickView, View closeView, Object adObject,
                                TailorEventListener clickListener);

    View getAdMediaView(Object adObject, Object... objects);
}
