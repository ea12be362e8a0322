/*
 * Adapts the ByteDance open ad SDK to an SDK-neutral interface. Every method takes the ad as a
 * plain Object, tests it with instanceof against the SDK's ad classes, and only then casts it and
 * calls the SDK, so an object that matches no type is skipped, priced at 0 or reported through
 * onError. SDK callbacks are turned into TailorEventListener calls for exposure, click, render
 * success and failure, and each one checks for a null listener first. The five register methods
 * share one pattern: they build a MediationViewBinder from the resource ids held by
 * ICSJMediationViewBinder, then register the caller's views with a feed ad. The class holds no
 * state, so each call stands alone.
 */
package com.my.adpoymer.libs.bytedance.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.ad.tailor.rendering.csj.listener.ICSJRenderListener;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

import java.util.List;

/**
 * There are no fields, so every ad and listener comes in as an argument and nothing carries over
 * between calls.
 */
public class CSJADMethodStub implements ICSJADMethodStub {

    /**
     * Releases only feed ads; any other object, including null, is skipped because instanceof is
     * false for it.
     */
    @Override
    public void destroy(Object object) {
        if (object instanceof TTFeedAd) {
            ((TTFeedAd) object).destroy();
        }
    }

    /**
     * Fixed answer of 0; no ad is read.
     */
    @Override
    public int getAdPatternVideoType() {
        return 0;
    }

    /**
     * Returns the fixed value 5 for callers to compare against; no ad is read.
     */
    @Override
    public int IMAGE_MODE_VIDEO() {
        return 5;
    }

    /**
     * Returns the fixed value 15; no ad is read.
     */
    @Override
    public int IMAGE_MODE_VIDEO_VERTICAL() {
        return 15;
    }

    /**
     * Reads the displayed eCPM string from the ad's mediation manager and converts it to an int
     * through TailorUtils. It returns 0 when the object is neither a feed nor a draw-feed ad, when
     * there is no mediation manager, or when no show eCPM is present.
     */
    @Override
    public int getPrice(Object object) {
        // The feed type is tested first, so an object that matches both feed and draw-feed types
        // is priced through this branch.
        if (object instanceof TTFeedAd) {
            // Both null checks come before the chained getEcpm call. Without them, a null at
            // either step would throw NullPointerException instead of falling through to 0.
            if (((TTFeedAd) object).getMediationManager() != null && ((TTFeedAd) object).getMediationManager().getShowEcpm() != null) {
                return TailorUtils.convertStringToInt(((TTFeedAd) object).getMediationManager().getShowEcpm().getEcpm());
            }
        } else if (object instanceof TTDrawFeedAd) {
            if (((TTDrawFeedAd) object).getMediationManager() != null && ((TTDrawFeedAd) object).getMediationManager().getShowEcpm() != null) {
                return TailorUtils.convertStringToInt(((TTDrawFeedAd) object).getMediationManager().getShowEcpm().getEcpm());
            }
        }
        // Fallback for unmatched objects and missing price data, so a result of 0 can mean either
        // no price or an unsupported ad type.
        return 0;
    }

    /**
     * Reports a client-side bidding result to the SDK: the status string picks win or loss, and
     * the ad's type picks which SDK class gets the call. Example: str "win", winPrice 120 and a
     * reward video ad end in win(120.0), and lossPrice is ignored.
     */
    @Override
    public void reportBiddingC2S(Object ad, int lossPrice, int winPrice, String str) {
        // TextUtils.isEmpty is true for null as well as an empty string, so a missing status
        // reports nothing.
        if (!TextUtils.isEmpty(str)) {
            // Matching is exact and case-sensitive. Only "win" and "Loss" act; "Win", "loss" or
            // any other text produces no call.
            if (str.equals("win")) {
                // Five ad types are covered, and any object outside them gets no win report.
                if (ad instanceof CSJSplashAd) {
                    ((CSJSplashAd) ad).win(Double.valueOf(winPrice));
                } else if (ad instanceof TTFeedAd) {
                    ((TTFeedAd) ad).win(Double.valueOf(winPrice));
                } else if (ad instanceof TTNativeExpressAd) {
                    ((TTNativeExpressAd) ad).win(Double.valueOf(winPrice));
                } else if (ad instanceof TTFullScreenVideoAd) {
                    ((TTFullScreenVideoAd) ad).win(Double.valueOf(winPrice));
                } else if (ad instanceof TTRewardVideoAd) {
                    ((TTRewardVideoAd) ad).win(Double.valueOf(winPrice));
                }
            } else if (str.equals("Loss")) {
                // Sends the loss price as a Double and passes null for the two remaining
                // parameters.
                if (ad instanceof CSJSplashAd) {
                    ((CSJSplashAd) ad).loss(Double.valueOf(lossPrice), null, null);
                } else if (ad instanceof TTFeedAd) {
                    ((TTFeedAd) ad).loss(Double.valueOf(lossPrice), null, null);
                } else if (ad instanceof TTNativeExpressAd) {
                    ((TTNativeExpressAd) ad).loss(Double.valueOf(lossPrice), null, null);
                } else if (ad instanceof TTFullScreenVideoAd) {
                    ((TTFullScreenVideoAd) ad).loss(Double.valueOf(lossPrice), null, null);
                } else if (ad instanceof TTRewardVideoAd) {
                    ((TTRewardVideoAd) ad).loss(Double.valueOf(lossPrice), null, null);
                }
            }
        }
    }

    /**
     * True only for a draw-feed ad; null and every other object give false.
     */
    @Override
    public boolean isTTDrawFeedAd(Object object) {
        if (object instanceof TTDrawFeedAd) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dispatches on the ad's type to one of three listener callbacks. With a null listener the
     * type test still runs but nothing is called.
     */
    @Override
    public void renderAdType(Object object, ICSJRenderListener listener) {
        // Draw-feed is tested before feed, so an object that matches both types takes the
        // draw-feed path.
        if (object instanceof TTDrawFeedAd) {
            if (listener != null) {
                listener.onTTDrawFeedAd();
            }
        } else if (object instanceof TTFeedAd) {
            if (listener != null) {
                listener.onTTFeedAd();
            }
        } else {
            // Any object that is neither type, null included, is reported as an error rather than
            // ignored.
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * Starts rendering only for a feed ad; other objects are skipped and trigger no callback.
     */
    @Override
    public void TTFeedAdRender(Object object) {
        if (object instanceof TTFeedAd) {
            ((TTFeedAd) object).render();
        }
    }

    /**
     * Wraps the caller's listener in an anonymous MediationExpressRenderListener that captures it,
     * and each callback checks it for null before forwarding.
     */
    @Override
    public void setExpressRenderListener(Object object, TailorEventListener listener) {
        if (object instanceof TTFeedAd) {
            ((TTFeedAd) object).setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdShow() {
                    if (listener != null) {
                        // Exposure here passes null instead of a price, whereas the interaction
                        // listeners in the register methods forward an eCPM string.
                        listener.onAdExposure(null);
                    }
                }

                @Override
                public void onAdClick() {
                    if (listener != null) {
                        listener.onAdClicked(null);
                    }
                }

                // Only the message is forwarded; the view and the error code from the SDK are
                // dropped.
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (listener != null) {
                        listener.onAdFailed(msg);
                    }
                }

                // The rendered view is passed on, but width, height and the express flag are not.
                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    if (listener != null) {
                        listener.onRenderSuccess(view);
                    }
                }
            });
        }
    }

    /**
     * Builds a MediationViewBinder from the resource ids in viewBinder and registers the caller's
     * container, click views and creative views with a feed ad, forwarding clicks and exposures to
     * listener.
     */
    @Override
    public void registerSplashViewForInteraction(Context context, Object object, ViewGroup viewGroup, List<View> clickViewList, List<View> creativeViewList, List<View> imageViewList, final ICSJMediationViewBinder viewBinder, final TailorEventListener listener) {
        // A null context ends the call before any binder is built or any view is registered.
        if (context == null) {
            return;
        }
        // Only feed ads are registered; any other object leaves the views without click or
        // exposure forwarding.
        if (object instanceof TTFeedAd) {
            TTFeedAd ttFeedAd = (TTFeedAd) object;
            // viewBinder must not be null, since every id comes from its getters. The layout id
            // goes to the Builder constructor and the other six ids go to chained setters.
            MediationViewBinder binder = new MediationViewBinder.Builder(viewBinder.getGetLayoutId())
                    .titleId(viewBinder.getGetTitleId())
                    .descriptionTextId(viewBinder.getGetDecriptionTextId())
                    .mainImageId(viewBinder.getGetMainImageId())
                    .logoLayoutId(viewBinder.getGetLogoLayoutId())
                    .iconImageId(viewBinder.getGetIconImageId())
                    .mediaViewIdId(viewBinder.getGetMediaViewId())
                    .build();
            // The context must be an Activity, because the cast throws ClassCastException for any
            // other Context, such as an application context. The fifth argument is null, so no
            // list is given in that position.
            ttFeedAd.registerViewForInteraction((Activity) context, viewGroup, clickViewList, creativeViewList, null, new TTNativeAd.AdInteractionListener() {
                // Plain clicks and creative clicks both map to onAdClicked, so the listener cannot
                // tell them apart.
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                }

                // Exposure carries the eCPM string from the mediation manager when there is one,
                // and the string "0" otherwise, so a shown eCPM of "350" arrives as "350" and a
                // missing one as "0".
                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (listener != null) {
                        if (ad.getMediationManager() != null && ad.getMediationManager().getShowEcpm() != null) {
                            listener.onAdExposure(ad.getMediationManager().getShowEcpm().getEcpm());
                        } else {
                            listener.onAdExposure("0");
                        }
                    }
                }
            }, binder);
        }
    }

    /**
     * Same steps as registerSplashViewForInteraction, with the same seven-id binder and callbacks;
     * each copy is separate, so a change to one leaves the others as they are.
     */
    @Override
    public void registerDwSplashViewForInteraction(Context context, Object object, ViewGroup viewGroup, List<View> clickViewList, List<View> creativeViewList, List<View> imageViewList, final ICSJMediationViewBinder viewBinder, final TailorEventListener listener) {
        if (context == null) {
            return;
        }
        if (object instanceof TTFeedAd) {
            TTFeedAd ttFeedAd = (TTFeedAd) object;
            MediationViewBinder binder = new MediationViewBinder.Builder(viewBinder.getGetLayoutId())
                    .titleId(viewBinder.getGetTitleId())
                    .descriptionTextId(viewBinder.getGetDecriptionTextId())
                    .mainImageId(viewBinder.getGetMainImageId())
                    .logoLayoutId(viewBinder.getGetLogoLayoutId())
                    .iconImageId(viewBinder.getGetIconImageId())
                    .mediaViewIdId(viewBinder.getGetMediaViewId())
                    .build();
            ttFeedAd.registerViewForInteraction((Activity) context, viewGroup, clickViewList, creativeViewList, null, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (listener != null) {
                        if (ad.getMediationManager() != null && ad.getMediationManager().getShowEcpm() != null) {
                            listener.onAdExposure(ad.getMediationManager().getShowEcpm().getEcpm());
                        } else {
                            listener.onAdExposure("0");
                        }
                    }
                }
            }, binder);
        }
    }

    /**
     * Same as the splash registration: the same seven-id binder, the same Activity cast and the
     * same click and exposure forwarding.
     */
    @Override
    public void registerBlueSplashViewForInteraction(Context context, Object object, ViewGroup viewGroup, List<View> clickViewList, List<View> creativeViewList, List<View> imageViewList, final ICSJMediationViewBinder viewBinder, final TailorEventListener listener) {
        if (context == null) {
            return;
        }
        if (object instanceof TTFeedAd) {
            TTFeedAd ttFeedAd = (TTFeedAd) object;
            MediationViewBinder binder = new MediationViewBinder.Builder(viewBinder.getGetLayoutId())
                    .titleId(viewBinder.getGetTitleId())
                    .descriptionTextId(viewBinder.getGetDecriptionTextId())
                    .mainImageId(viewBinder.getGetMainImageId())
                    .logoLayoutId(viewBinder.getGetLogoLayoutId())
                    .iconImageId(viewBinder.getGetIconImageId())
                    .mediaViewIdId(viewBinder.getGetMediaViewId())
                    .build();
            ttFeedAd.registerViewForInteraction((Activity) context, viewGroup, clickViewList, creativeViewList, null, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (listener != null) {
                        if (ad.getMediationManager() != null && ad.getMediationManager().getShowEcpm() != null) {
                            listener.onAdExposure(ad.getMediationManager().getShowEcpm().getEcpm());
                        } else {
                            listener.onAdExposure("0");
                        }
                    }
                }
            }, binder);
        }
    }

    /**
     * General registration path, which matches the splash variants, including the Activity
     * requirement and the "0" exposure fallback.
     */
    @Override
    public void registerViewForInteraction(Context context, Object object, ViewGroup viewGroup, List<View> clickViewList, List<View> creativeViewList, List<View> imageViewList, final ICSJMediationViewBinder viewBinder, final TailorEventListener listener) {
        if (context == null) {
            return;
        }
        if (object instanceof TTFeedAd) {
            TTFeedAd ttFeedAd = (TTFeedAd) object;
            MediationViewBinder binder = new MediationViewBinder.Builder(viewBinder.getGetLayoutId())
                    .titleId(viewBinder.getGetTitleId())
                    .descriptionTextId(viewBinder.getGetDecriptionTextId())
                    .mainImageId(viewBinder.getGetMainImageId())
                    .logoLayoutId(viewBinder.getGetLogoLayoutId())
                    .iconImageId(viewBinder.getGetIconImageId())
                    .mediaViewIdId(viewBinder.getGetMediaViewId())
                    .build();
            ttFeedAd.registerViewForInteraction((Activity) context, viewGroup, clickViewList, creativeViewList, null, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (listener != null) {
                        if (ad.getMediationManager() != null && ad.getMediationManager().getShowEcpm() != null) {
                            listener.onAdExposure(ad.getMediationManager().getShowEcpm().getEcpm());
                        } else {
                            listener.onAdExposure("0");
                        }
                    }
                }
            }, binder);
        }
    }

    /**
     * Differs from the other register methods only in its binder, which sets five ids instead of
     * seven; click and exposure handling is the same.
     */
    @Override
    public void registerBannerViewForInteraction(Context context, Object object, ViewGroup viewGroup, List<View> clickViewList, List<View> creativeViewList, List<View> imageViewList, final ICSJMediationViewBinder viewBinder, final TailorEventListener listener) {
        if (context == null) {
            return;
        }
        if (object instanceof TTFeedAd) {
            TTFeedAd ttFeedAd = (TTFeedAd) object;
            // Banner layouts bind no icon or media view
            MediationViewBinder binder = new MediationViewBinder.Builder(viewBinder.getGetLayoutId())
                    .titleId(viewBinder.getGetTitleId())
                    .descriptionTextId(viewBinder.getGetDecriptionTextId())
                    .mainImageId(viewBinder.getGetMainImageId())
                    .logoLayoutId(viewBinder.getGetLogoLayoutId())
                    .build();
            // The registration arguments match the other methods, so the same Activity requirement
            // and null fifth argument apply.
            ttFeedAd.registerViewForInteraction((Activity) context, viewGroup, clickViewList, creativeViewList, null, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (listener != null) {
                        // Same eCPM-or-"0" fallback as the other registrations, so exposure
                        // reports have the same form across layouts.
                        if (ad.getMediationManager() != null && ad.getMediationManager().getShowEcpm() != null) {
                            listener.onAdExposure(ad.getMediationManager().getShowEcpm().getEcpm());
                        } else {
                            listener.onAdExposure("0");
                        }
                    }
                }
            }, binder);
        }
    }
}
