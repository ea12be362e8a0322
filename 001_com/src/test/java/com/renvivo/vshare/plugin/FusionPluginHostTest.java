/*
 * Plays the plug-in's host in a Robolectric test. buildFusionSlots gets the host's FusionConfig
 * through a key lookup and returns a ComponentSet whose slot 4 names the landing activity and file
 * provider authority; launching that activity checks the URL its WebView loads. TopOnUnion extends
 * AdLoaderBase and supplies, through createAdapter, an AdapterFactory whose only non-null adapter
 * is the splash one. One AdLoadListener records every outcome in a list, so the final assertion
 * checks both the results and the order of the splash and banner requests.
 */
package com.renvivo.vshare.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.pelvavik.plugin.AdAdapter;
import com.pelvavik.plugin.AdLoadListener;
import com.pelvavik.plugin.AdLoaderBase;
import com.pelvavik.plugin.AdPlatform;
import com.pelvavik.plugin.AdType;
import com.pelvavik.plugin.AdUtils;
import com.pelvavik.plugin.AdapterFactory;
import com.pelvavik.plugin.ComponentNames;
import com.pelvavik.plugin.ComponentSet;
import com.pelvavik.plugin.FusionConfigAdapter;
import com.pelvavik.plugin.UnionInfo;
import com.pelvavik.sdk.ads.activity.AdDetailActivity;
import com.pelvavik.sdk.ads.config.FusionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the host of the ad-union plug-in (002_plugin): it hands the plug-in its init config, gets back
 * the fusion slots, opens a landing page in the activity they name, and loads a splash ad through a
 * union built on AdLoaderBase, with the TopOn stand-in as the ad network behind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FusionPluginHostTest {

    /** The host's union: splash ads come from TopOn, every other type is unsupported. */
    static class TopOnUnion extends AdLoaderBase {
        /**
         * Kept so the splash adapter can build its ATSplashAd with it.
         */
        final Context context;

        TopOnUnion(Context context) {
            this.context = context;
        }

        @Override
        public UnionInfo getUnion() {
            // The final assertion expects AdUtils.toUnionType to map this union's type to ADX.
            return new UnionInfo(1);
        }

        @Override
        public String getVersion() {
            return "1.0";
        }

        @Override
        public AdapterFactory createAdapter(AdPlatform platform) {
            return new AdapterFactory() {
                public AdAdapter getSplashAdapter() {
                    return new AdAdapter() {
                        @Override
                        public void fetchAd(AdPlatform platform, AdLoadListener listener) {
                            // A one-element array lets the listener, built inside the constructor
                            // call, reach the ad that is only assigned once that call returns.
                            ATSplashAd[] ad = new ATSplashAd[1];
                            ad[0] = new ATSplashAd(context, platform.slot.slotId, new ATSplashAdListener() {
                                public void onAdLoaded(boolean isTimeout) {
                                    // Passes a list holding just this ad, which the test's
                                    // listener turns into "loaded 1 ATSplashAd".
                                    listener.onADLoaded(Collections.singletonList(ad[0]));
                                }

                                public void onAdLoadTimeout() {
                                    listener.onAdFailed(-1, "timeout");
                                }

                                public void onNoAdError(AdError adError) {
                                    listener.onAdFailed(-1, String.valueOf(adError));
                                }

                                public void onAdShow(ATAdInfo adInfo) {
                                }

                                public void onAdClick(ATAdInfo adInfo) {
                                }

                                public void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo) {
                                }
                            }, 5000);
                            ad[0].loadAd();
                        }

                        // Bidding loads go the same way as plain fetches.
                        @Override
                        public void loadBid(AdPlatform platform, AdLoadListener listener) {
                            fetchAd(platform, listener);
                        }
                    };
                }

                public AdAdapter getBannerAdapter() {
                    // The test expects a banner request, with no adapter here, to fail with code
                    // 664007.
                    return null;
                }

                public AdAdapter getInterstitialAdapter() {
                    return null;
                }

                public AdAdapter getRewardVideoAdapter() {
                    return null;
                }

                public AdAdapter getDrawVideoAdapter() {
                    return null;
                }

                public AdAdapter getNativeAdapter() {
                    return null;
                }

                public AdAdapter getContentAdapter() {
                    return null;
                }

                public AdAdapter getFullScreenAdapter() {
                    return null;
                }
            };
        }
    }

    @Test
    public void hostCreatesFusionSlotsAndLoadsASplashThroughAdLoaderBase() {
        Application app = RuntimeEnvironment.getApplication();

        // The host hands its init config as slot 1; the plug-in adds its component names as slot 4.
        FusionConfig config = new FusionConfig();
        config.appId = "demo-app";
        config.appName = "vshare";
        // The lookup answers only key 1, with the host's config, and null for any other key.
        ComponentSet slots = AdUtils.buildFusionSlots(key -> key == 1 ? config : null, app);
        assertSame(config, ((FusionConfigAdapter) slots.objectValue(1)).config);
        ComponentNames names = (ComponentNames) slots.objectValue(4);
        assertEquals(AdDetailActivity.class.getName(), names.activityName);
        // The authority is the app's package name followed by ".XfpFileProvider".
        assertEquals(app.getPackageName() + ".XfpFileProvider", names.fileProviderAuthority);

        // An ad click's landing page opens in the activity slot 4 names, in the plug-in's WebView.
        Intent click = new Intent().setClassName(app, names.activityName)
            .putExtra("intentKey", "landingPage").putExtra("url", "https://web.example/landing");
        // The intent carries the extras intentKey set to landingPage and the page url, as an ad
        // click would.
        Activity landing = Robolectric.buildActivity(AdDetailActivity.class, click).setup().get();
        // The page's WebView is expected as the first child of the activity's content view.
        WebView page = (WebView) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://web.example/landing", shadowOf(page).getLastLoadedUrl());

        // A splash load goes through the union's splash adapter to the ad network.
        TopOnUnion union = new TopOnUnion(app);
        // Filled in call order, so the closing assertion also fixes which result came first.
        List<String> events = new ArrayList<>();
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public void onADLoaded(List advertList) {
                events.add("loaded " + advertList.size() + " " + advertList.get(0).getClass().getSimpleName());
            }

            @Override
            public void onAdFailed(int errorCode, String errorMsg) {
                events.add("failed " + errorCode);
            }
        };
        AdPlatform splash = new AdPlatform();
        splash.union = union.getUnion();
        splash.adType = AdType.SPLASH;
        splash.slot = new com.pelvavik.plugin.AdSlot();
        splash.slot.slotId = "splash-1";
        // Goes through AdLoaderBase, which picks the splash adapter for AdType.SPLASH and calls
        // into it.
        union.loadAd(splash, listener);
        // Runs the main-looper work queued by the load, so the splash result is recorded before
        // the banner request.
        shadowOf(Looper.getMainLooper()).idle();

        // A type the union has no adapter for fails at once with 664007.
        AdPlatform banner = new AdPlatform();
        banner.union = union.getUnion();
        banner.adType = AdType.BANNER;
        // No idle follows, so this failure is already in the list when the assertion runs.
        union.loadAd(banner, listener);

        // Exactly two entries in this order: the splash ad loaded, then the banner failed.
        assertEquals(List.of("loaded 1 ATSplashAd", "failed 664007"), events);
        assertTrue(AdUtils.toUnionType(union.getUnion().unionType).name().equals("ADX"));
    }
}
