/*
 * Serves reward, splash, native, interstitial and express feed ads through a load manager. Each
 * loader builds an AdScene from AdOptions and asks a new load manager for one kind of ad. On
 * success it stores the ad in adImpl and hands the listener a wrapper; failures pass the code and
 * message straight to the listener. The show methods and the win and loss reports then act on
 * whatever adImpl holds last, so a load must succeed before they do anything, and a later load
 * replaces the earlier ad. Show calls check the runtime type of adImpl and do nothing on a
 * mismatch.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdOptions;
import app.ads.NativeFeedAd;

import adrequest.AdScene;
import adrequest.AdSdkFacade;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.seldenix.ssp.ad.api.n.SAAdLoadManager;
import com.seldenix.ssp.ad.api.n.SABannerAd;
import com.seldenix.ssp.ad.api.n.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.n.SAInterstitialAd;
import com.seldenix.ssp.ad.api.n.SANativeFeedAdData;
import com.seldenix.ssp.ad.api.n.SARewardAd;
import com.seldenix.ssp.ad.api.n.SASplashAd;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;

import java.util.ArrayList;
import java.util.HashMap;

public final class AllianceAdImpl implements SAAllianceAd {

    /**
     * Kept from the constructor; only showSplash uses it, while the other show methods take their
     * own activity.
     */
    public Activity activity;

    /**
     * The most recently loaded ad. It is null until a load succeeds, is set in each success
     * callback, and is shared by the show methods and the price reports.
     */
    public com.seldenix.ssp.ad.core.impl.AbstractAdImpl adImpl;

    public AllianceAdImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(float price, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum loseReasonEnum, HashMap extInfo) {
        // Loss is reported only for an ad that has loaded; before any success this call does
        // nothing.
        if (this.adImpl != null) {
            this.adImpl.reportLoss(price, currency, adnType, loseReasonEnum, extInfo);
        }
    }

    @Override
    public final void b(Activity activity) {
        // Shows only if the last loaded ad is an interstitial; after a later load of another kind
        // this does nothing.
        if (this.adImpl instanceof SAInterstitialAd) {
            ((SAInterstitialAd) this.adImpl).show(activity);
        }
    }

    @Override
    public final void c(AdOptions options, final SARewardVideoAdLoadListener listener) {
        // Only the reward scene also carries the channel as user id and the user agent as extra
        // info.
        AdScene adScene = new AdScene.Builder()
                .setPosId(options.getAppId())
                .setVideoMuted(options.isDebug())
                .setUserId(options.getChannel())
                .setExtraInfo(options.getUserAgent())
                .setEnabled(options.isEnabledFlag())
                .build();
        // A new load manager is created for each request, and its result comes back through this
        // listener.
        AdSdkFacade.createLoadManager().loadRewardAd(adScene, new SAAdLoadManager.LoadListener() {
            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(Object result) {
                SARewardAd sarewardAd = (SARewardAd) result;
                // The cast assumes the loaded reward ad also extends AbstractAdImpl; if it does
                // not, ClassCastException is thrown inside this callback and the listener is never
                // told.
                AllianceAdImpl.this.adImpl = (com.seldenix.ssp.ad.core.impl.AbstractAdImpl) sarewardAd;
                listener.onRewardVideoAdLoad(new RewardVideoAdWrapper(sarewardAd));
            }
        });
    }


    @Override
    public final void d(AdOptions options, ViewGroup adContainer, int showSkip, final SASplashAdLoadListener listener) {
        // The splash and native scenes pass the timeout and retry count through
        // setExpressViewSize; adContainer and showSkip are not used when loading.
        AdScene adScene = new AdScene.Builder()
                .setPosId(options.getAppId())
                .setVideoMuted(options.isDebug())
                .setExpressViewSize(options.getTimeoutMs(), options.getRetryCount())
                .setEnabled(options.isEnabledFlag())
                .build();
        AdSdkFacade.createLoadManager().loadSplashAd(adScene, new SAAdLoadManager.LoadListener() {
            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(Object result) {
                SASplashAd sasplashAd = (SASplashAd) result;
                AllianceAdImpl.this.adImpl = (com.seldenix.ssp.ad.core.impl.AbstractAdImpl) sasplashAd;
                // The splash is not shown here; showSplash must be called afterwards with a
                // container.
                listener.onSplashAdLoad(new SplashAdWrapper(sasplashAd));
            }
        });
    }


    @Override
    public final void e(AdOptions options, final SANativeFeedAdLoadListener listener) {
        // A null listener makes this return without starting any load, so adImpl keeps its
        // previous value.
        if (listener == null) {
            return;
        }
        AdScene adScene = new AdScene.Builder()
                .setPosId(options.getAppId())
                .setVideoMuted(options.isDebug())
                .setExpressViewSize(options.getTimeoutMs(), options.getRetryCount())
                .setEnabled(options.isEnabledFlag())
                .build();
        AdSdkFacade.createLoadManager().loadNativeAd(adScene, new SAAdLoadManager.LoadListener() {
            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(Object result) {
                SANativeFeedAdData sanativeFeedAdData = (SANativeFeedAdData) result;
                AllianceAdImpl.this.adImpl = (com.seldenix.ssp.ad.core.impl.AbstractAdImpl) sanativeFeedAdData;
                // Native data is wrapped in NativeFeedAd from the app package, not in a wrapper
                // from this package.
                listener.onNativeFeedAdLoad(new NativeFeedAd(sanativeFeedAdData));
            }
        });
    }

    @Override
    public final void f(AdOptions options, final SAInterstitialAdLoadListener listener) {
        // The interstitial scene sets no size values.
        AdScene adScene = new AdScene.Builder()
                .setPosId(options.getAppId())
                .setVideoMuted(options.isDebug())
                .setEnabled(options.isEnabledFlag())
                .build();
        AdSdkFacade.createLoadManager().loadInterstitialAd(adScene, new SAAdLoadManager.LoadListener() {
            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(Object result) {
                SAInterstitialAd sainterstitialAd = (SAInterstitialAd) result;
                AllianceAdImpl.this.adImpl = (com.seldenix.ssp.ad.core.impl.AbstractAdImpl) sainterstitialAd;
                listener.onInterstitialAdLoad(new InterstitialAdWrapper(sainterstitialAd));
            }
        });
    }


    @Override
    public final void g(AdOptions options, ViewGroup adContainer, SABannerAdLoadListener listener) {
        // No banner load is attempted. The listener always gets error 500011 at once, with a
        // message pointing to the native type instead, and adImpl is left unchanged.
        listener.onError(500011, "Banner广告类型于4.6.0版本开始不在支持广告填充，如需继续使用Banner广告类型，直接使用原生广告类型替换Banner即可");
    }

    @Override
    public final void h(ViewGroup adContainer) {
        // Adds the banner's view only when adImpl is a banner ad; otherwise the container is left
        // untouched.
        if (adImpl instanceof SABannerAd) {
            adContainer.addView(((SABannerAd) adImpl).getAdView());
        }
    }


    @Override
    public final void i(Activity activity) {
        // Shows the reward ad with the given activity only when it is the last ad loaded.
        if (this.adImpl instanceof SARewardAd) {
            ((SARewardAd) this.adImpl).show(activity);
        }
    }


    @Override
    public final void j(AdOptions options, ViewGroup adContainer, final SAExpressFeedAdLoadListener listener) {
        AdScene.Builder builder = new AdScene.Builder()
                .setPosId(options.getAppId())
                .setVideoMuted(options.isDebug())
                .setEnabled(options.isEnabledFlag());
        // Timeout and retry count take priority over page number and cache size, and if all four
        // are zero or less no size is set. For example, timeout 0, retry 0, page 3 and cache 0
        // skip the first branch and call setExpressViewSize(3, 0).
        if (options.getTimeoutMs() > 0 || options.getRetryCount() > 0) {
            builder.setExpressViewSize(options.getTimeoutMs(), options.getRetryCount());
        } else if (options.getPageNumber() > 0 || options.getCacheSize() > 0) {
            builder.setExpressViewSize(options.getPageNumber(), options.getCacheSize());
        }

        AdSdkFacade.createLoadManager().loadExpressFeedAd(builder.build(), new SAAdLoadManager.LoadListener() {
            @Override
            public void onFailure(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(Object result) {
                SAExpressFeedAd expressFeedAd = (SAExpressFeedAd) result;
                AllianceAdImpl.this.adImpl = (com.seldenix.ssp.ad.core.impl.AbstractAdImpl) expressFeedAd;
                // The listener always gets a list holding exactly one wrapped ad.
                ArrayList list = new ArrayList();
                list.add(new ExpressFeedAdWrapper(expressFeedAd));
                listener.onExpressFeedAdLoad(list);
            }
        });
    }


    @Override
    public final void k(float price, CurrencyEnum currency, AdnTypeEnum adnType, HashMap extInfo) {
        // A win is reported for the current adImpl only; nothing is sent if no ad has loaded.
        if (this.adImpl != null) {
            this.adImpl.reportWin(price, currency, adnType, extInfo);
        }
    }

    @Override
    public final void showSplash(ViewGroup adContainer) {
        // Uses the activity kept from the constructor rather than one passed with the call.
        if (this.adImpl instanceof SASplashAd) {
            ((SASplashAd) this.adImpl).show(adContainer, this.activity);
        }
    }

}
