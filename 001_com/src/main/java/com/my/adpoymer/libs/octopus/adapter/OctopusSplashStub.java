/*
 * Adapts the Octopus SDK's splash ad to the ITemplateSplashStub contract. requestSplash validates
 * the request and has OctopusHolder initialize the SDK once. It then builds a k_2 loader whose
 * SplashAdListener events are forwarded to the stored TailorAdRequestListener. After a load, the
 * loader itself goes back to the caller inside a TailorResultForm, and the caller hands it to
 * showSplash and destroySplash later. The context and listener saved by requestSplash are shared
 * state: showSplash needs the context to find an Activity, and destroySplash clears the listener
 * so late SDK events are dropped.
 */
package com.my.adpoymer.libs.octopus.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.libs.octopus.controller.OctopusHolder;
import com.alratec.ad.OctopusAdSdkController;
import com.alratec.ad.SplashAdListener;
import com.alratec.ad.k_2;

public class OctopusSplashStub implements ITemplateSplashStub {
    /**
     * Loader built in the init success callback. It is also the ad object of the result, and
     * destroySplash falls back to it when given anything else.
     */
    private k_2 splashAdLoader;
    /**
     * Set the first time the init success callback runs, so a repeated onSuccess does not build a
     * second loader. Nothing in this class resets it.
     */
    private boolean isRequestSplash;
    /**
     * Saved by requestSplash and read by showSplash to get the Activity whose UI thread runs the
     * show calls.
     */
    private Context context;
    /**
     * Target of every forwarded SDK event. destroySplash sets it to null, after which each
     * callback's null check drops the event.
     */
    private TailorAdRequestListener adRequestListener;

    @Override
    public void destroySplash(Object object) {
        // Prefers the object the caller passes and uses the stored loader only when that object is
        // not a k_2, including null. Any exception from the SDK or the activity lookup is
        // swallowed, so this method never throws.
        try {
            if (object instanceof k_2) {
                ((k_2) object).c();  // 销毁广告
            } else {
                if (splashAdLoader != null) {
                    splashAdLoader.c();  // 销毁广告
                }
            }
            splashAdLoader = null;
            adRequestListener = null;

            // close the SDK's ad activity if it is still open
            Activity activity = TailorDeviceUtils.getActivityFromActivityThread(AdConstant.OCTIOUS_AD_ACTIVITY);
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void requestSplash(Context context, TailorRequestForm request, TailorAdRequestListener adRequestListener) {
        try {
            // Without a listener no error can be reported, so the request ends after a log line
            // only.
            if (adRequestListener == null) {
                TailorLogUtils.i("The advertising callback interface cannot be empty");
                return;
            }
            // A null request or an empty app ID or ad space ID is reported as -100197 before the
            // SDK presence check, so an incomplete form never reaches the SDK.
            if (request == null || TextUtils.isEmpty(request.getAppId()) || TextUtils.isEmpty(request.getAdSpaceId())) {
                adRequestListener.onAdError(-100197, "NO APPID & SPACEID");
                return;
            }
            // OctopusHolder checks by reflection whether the SDK class can be loaded. If it
            // cannot, the listener gets onSDKPusClass rather than onAdError.
            if (!OctopusHolder.isOctoPusClass()) {
                adRequestListener.onSDKPusClass("NO SDK");
                return;
            }
            // Fields are set only after every check passes, so a rejected request leaves the
            // previous context and listener in place.
            this.context = context;
            this.adRequestListener = adRequestListener;
            // This four-argument overload runs on the calling thread. If the SDK is already
            // initialized, onSuccess is called at once and the loader is built during this call.
            OctopusHolder.getInstance().setInitWithoutStart(context, request.getAppId(), new OctopusAdSdkController() {

                // Hands the SDK the OAID carried by the request form.
                @Override
                public String getOaid() {
                    return request.getOaid();
                }

            }, new OctopusHolder.OctopusInitListener() {
                @Override
                public void onSuccess() {
                    if (isRequestSplash) {
                        return;
                    }
                    isRequestSplash = true;

                    // The listener given to the loader maps each SDK event onto the matching
                    // TailorAdRequestListener call.
                    splashAdLoader = new k_2(context, request.getAdSpaceId(), new SplashAdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            // The SDK's int code is passed through unchanged, with no message.
                            if (OctopusSplashStub.this.adRequestListener != null) {
                                OctopusSplashStub.this.adRequestListener.onAdError(i, null);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            if (OctopusSplashStub.this.adRequestListener != null) {
                                // The bid price is the int from d(). The loader itself becomes the
                                // ad object, which showSplash and destroySplash later test with
                                // instanceof k_2.
                                int price = splashAdLoader.d();
                                TailorResultForm resultForm = new TailorResultForm();
                                resultForm.setPrice(price);
                                resultForm.setAdObject(splashAdLoader);
                                OctopusSplashStub.this.adRequestListener.onAdReceived(resultForm);
                            }
                        }

                        @Override
                        public void onAdShown() {
                            if (OctopusSplashStub.this.adRequestListener != null) {
                                OctopusSplashStub.this.adRequestListener.onAdDisplay();
                            }
                        }


                        @Override
                        public void onAdTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onAdCacheLoaded(boolean b) {
                            // The boolean is ignored, and every cache-loaded event is reported as
                            // onAdLoaded with a null argument.
                            if (OctopusSplashStub.this.adRequestListener != null) {
                                OctopusSplashStub.this.adRequestListener.onAdLoaded(null);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (OctopusSplashStub.this.adRequestListener != null) {
                                OctopusSplashStub.this.adRequestListener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (OctopusSplashStub.this.adRequestListener != null) {
                                OctopusSplashStub.this.adRequestListener.onAdClose();
                            }
                        }
                    });

                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    // Init failures from OctopusHolder, -100198 for a missing SDK class or -100199
                    // with an exception message, reach the listener as ad errors.
                    if (OctopusSplashStub.this.adRequestListener != null) {
                        OctopusSplashStub.this.adRequestListener.onAdError(code, errorMsg);
                    }
                }
            });
        } catch (Throwable e) {

        }

    }

    @Override
    public void showSplash(Object object, ViewGroup parent) {
        try {
            // Objects that are not k_2 are ignored, with no callback or log.
            if (object instanceof k_2) {
                // The Activity comes from the context saved by requestSplash, and the show calls
                // are posted to its UI thread.
                Activity activity = TailorUtils.getActivity(context);
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        k_2 splashAd = (k_2) object;
                        // With a container the ad is passed that ViewGroup through i(parent);
                        // without one, h() is called instead.
                        if (parent != null) {
                            splashAd.i(parent);
                        } else {
                            splashAd.h(); // 展示广告
                        }
                    });
                } else {
                    TailorLogUtils.i("If the activity is abnormal or empty, check if it has been passed in correctly");
                }
            }
        } catch (Exception ex) {

        }
    }



}
