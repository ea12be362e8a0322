/*
 * Delivers the result of an ad load request to its listener. On success it first records the load
 * against the request's slot id, then wraps the returned AdData in the wrapper class chosen by the
 * ad type's ordinal. The wrapped ad is passed to the listener only if the listener implements the
 * matching load-listener interface. On failure it records the failure for the slot and forwards
 * the code and message to the listener's onError.
 */
package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

public class AdLoadDispatcher {
    public final AdLoadRequest request;

    public AdLoadDispatcher(AdLoadRequest adLoadRequest) {
        this.request = adLoadRequest;
    }

    public void dispatchLoad(List<AdData> list) {
        // Success is recorded for the slot before any listener callback, so the tracker is updated
        // even when the listener turns out to be the wrong type.
        SeekOperationToken.getLoadTracker(this.request.slot.context).onLoadSuccess(this.request.slot.slotId);
        AdLoadRequest loadRequest = this.request;
        // The case is chosen by the enum's declaration order, ordinals 0 to 7. Reordering the ad
        // type enum would send ads to the wrong wrapper.
        int ordinal = loadRequest.adType.ordinal();
        switch (ordinal) {
            case 0:
                AdListener interstitialListener = loadRequest.listener;
                // Single-ad types use only the first element, so the list must be non-empty or
                // get(0) throws. Any extra elements are ignored.
                InterstitialAd interstitialAd = new InterstitialAd(list.get(0));
                // If the listener is not an InterstitialAdLoadListener, the wrapped ad is
                // discarded and no callback is made. The other cases behave the same way.
                if (interstitialListener instanceof InterstitialAdLoadListener) {
                    ((InterstitialAdLoadListener) interstitialListener).onInterstitialAdLoad(interstitialAd);
                    return;
                }
                return;
            case 1:
                AdListener fullScreenListener = loadRequest.listener;
                FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(list.get(0));
                if (fullScreenListener instanceof FullScreenVideoAdLoadListener) {
                    ((FullScreenVideoAdLoadListener) fullScreenListener).onFullScreenVideoAdLoad(fullScreenVideoAd);
                    return;
                }
                return;
            case 2:
                // List types wrap every element in order. For example, three AdData entries become
                // three NativeExpressAd objects in one list.
                ArrayList expressAds = new ArrayList();
                for (AdData adData : list) {
                    expressAds.add(new NativeExpressAd(adData));
                }
                AdListener expressListener = loadRequest.listener;
                if (expressListener instanceof NativeExpressAdLoadListener) {
                    ((NativeExpressAdLoadListener) expressListener).onNativeExpressAdLoad(expressAds);
                    return;
                }
                return;
            case 3:
                AdListener rewardListener = loadRequest.listener;
                RewardVideoAd rewardVideoAd = new RewardVideoAd(list.get(0));
                if (rewardListener instanceof RewardVideoAdLoadListener) {
                    ((RewardVideoAdLoadListener) rewardListener).onRewardVideoAdLoad(rewardVideoAd);
                    return;
                }
                return;
            case 4:
                AdListener viewGroupListener = loadRequest.listener;
                ViewGroupAd viewGroupAd = new ViewGroupAd(list.get(0));
                if (viewGroupListener instanceof ViewGroupAdLoadListener) {
                    ((ViewGroupAdLoadListener) viewGroupListener).onViewGroupAdLoad(viewGroupAd);
                    return;
                }
                return;
            case 5:
                ArrayList feedAds = new ArrayList();
                for (AdData adData : list) {
                    feedAds.add(new FeedAd(adData));
                }
                AdListener feedListener = loadRequest.listener;
                if (feedListener instanceof FeedAdLoadListener) {
                    ((FeedAdLoadListener) feedListener).onFeedAdLoad(feedAds);
                    return;
                }
                return;
            case 6:
                ArrayList drawAds = new ArrayList();
                for (AdData adData : list) {
                    // Ordinal 6 wraps each element as a RewardAdView and delivers the list through
                    // DrawAdLoadListener.
                    drawAds.add(new RewardAdView(adData));
                }
                AdListener drawListener = loadRequest.listener;
                if (drawListener instanceof DrawAdLoadListener) {
                    ((DrawAdLoadListener) drawListener).onDrawAdLoad(drawAds);
                    return;
                }
                return;
            case 7:
                AdListener splashListener = loadRequest.listener;
                SplashAd splashAd = new SplashAd(list.get(0));
                if (splashListener instanceof SplashAdLoadListener) {
                    ((SplashAdLoadListener) splashListener).onSplashAdLoad(splashAd);
                    return;
                }
                return;
            default:
                // Any ordinal outside 0 to 7 reports error code 10001 with an unsupported-type
                // message.
                loadRequest.listener.onError(10001, "不支持类型");
                return;
        }
    }

    public void dispatchError(int code, String message) {
        // The failure is recorded for the slot before the listener is told, mirroring the success
        // path.
        SeekOperationToken.getLoadTracker(this.request.slot.context).onLoadFailed(this.request.slot.slotId);
        this.request.listener.onError(code, message);
    }
}
