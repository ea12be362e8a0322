// Stand-in for the Pangle (CSJ) ad SDK: a feed ad (self-rendered or express).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.List;

public interface TTFeedAd extends TTNativeAd {
    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                    List<View> creativeViews, View dislikeView, AdInteractionListener listener,
                                    MediationViewBinder viewBinder);

    void setExpressRenderListener(MediationExpressRenderListener listener);

    void render();

    void win(Double price);

    void loss(Double price, String lossReason, String winBidder);

    void destroy();
}
