/*
 * Works on a loaded KS native ad passed as Object: the source logo URL, the video and rotate
 * views, and click binding through registerViewForInteraction.
 */
package com.my.adpoymer.ad.tailor.rendering.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;

import java.util.List;

/**
 * Calls on a loaded Kuaishou native ad, made by the KS module.
 */
public interface IKsNativeAdStub {
    int getMaterialVideoType();

    String getAdSourceLogoUrl(Object adObject, int style);

    View getVideoView(Context context, Object adObject);

    View getRotateView(Context context, TailorUnifiedAdData adData);

    /**
     * options is typed Object; the module casts it to its own options type.
     */
    void registerViewForInteraction(Context context, Object adObject, ViewGroup container, List<View> clickViews,
                                    Object options, TailorEventListener listener);
}
