/*
 * Lets aggregator code act on a loaded CSJ feed ad without CSJ types. The ad travels as Object and
 * the module's implementation casts it. The methods cover the price and pattern type values,
 * rendering, view binding through one of five register variants, bidding reports and destroy.
 */
package com.my.adpoymer.ad.tailor.rendering.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.ad.tailor.rendering.csj.listener.ICSJRenderListener;

import java.util.List;

/**
 * Calls on a loaded CSJ feed ad, made by the CSJ module.
 */
public interface ICSJADMethodStub {
    void destroy(Object object);

    /**
     * These three take no ad argument, so they return module values that do not depend on a loaded
     * ad.
     */
    int getAdPatternVideoType();

    int IMAGE_MODE_VIDEO();

    int IMAGE_MODE_VIDEO_VERTICAL();

    int getPrice(Object object);

    /**
     * The loss price comes before the win price here; swapping the arguments would report the
     * prices the wrong way round.
     */
    void reportBiddingC2S(Object ad, int lossPrice, int winPrice, String str);

    boolean isTTDrawFeedAd(Object object);

    /**
     * Reports the kind of feed ad through ICSJRenderListener: onTTFeedAd, onTTDrawFeedAd or
     * onError.
     */
    void renderAdType(Object object, ICSJRenderListener listener);

    void TTFeedAdRender(Object object);

    void setExpressRenderListener(Object object, TailorEventListener listener);

    /**
     * All five register methods share one parameter list: the host container, the lists of click,
     * creative and image views, the view-id binder and the event listener; here they differ only
     * in name.
     */
    void registerSplashViewForInteraction(Context context, Object object, ViewGroup viewGroup, List<View> clickViewList,
                                          List<View> creativeViewList, List<View> imageViewList,
                                          ICSJMediationViewBinder viewBinder, TailorEventListener listener);

    void registerDwSplashViewForInteraction(Context context, Object object, ViewGroup viewGroup, List<View> clickViewList,
                                            List<View> creativeViewList, List<View> imageViewList,
                                            ICSJMediationViewBinder viewBinder, TailorEventListener listener);

    void registerBlueSplashViewForInteraction(Context context, Object object, ViewGroup viewGroup, List<View> clickViewList,
                                              List<View> creativeViewList, List<View> imageViewList,
                                              ICSJMediationViewBinder viewBinder, TailorEventListener listener);

    void registerViewForInteraction(Context context, Object object, ViewGroup viewGroup, List<View> clickViewList,
                                    List<View> creativeViewList, List<View> imageViewList,
                                    ICSJMediationViewBinder viewBinder, TailorEventListener listener);

    void registerBannerViewForInteraction(Context context, Object object, ViewGroup viewGroup, List<View> clickViewList,
                                          List<View> creativeViewList, List<View> imageViewList,
                                          ICSJMediationViewBinder viewBinder, TailorEventListener listener);
}
