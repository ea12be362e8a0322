/*
 * Adapts the SDK's splash ad to the tailor ITemplateSplashStub contract. requestSplash checks the
 * listener, the ids and that the SDK is present. It then has UbixHolder initialise the SDK on a
 * worker thread and, on success, builds and loads a UMNSplashAd whose callbacks are relayed to the
 * stored TailorAdRequestListener. The loaded ad travels back inside a TailorResultForm and returns
 * later through showSplash, which attaches it to a container on the UI thread, and through
 * destroySplash. Context, listener and current ad are instance state, so each requestSplash
 * replaces those of the previous request on the same stub.
 */
package com.my.adpoymer.libs.ubix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.libs.ubix.controller.UbixHolder;
import com.zaltelio.adtype.splash.api.UMNSplashAd;
import com.zaltelio.adtype.splash.api.UMNSplashInfo;
import com.zaltelio.adtype.splash.api.UMNSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.api.UMNError;

public class UbixSplashStub implements ITemplateSplashStub {
    /**
     * Ad built by the latest init success. The load and exposure callbacks read it to fill the
     * result form, and destroySplash clears it.
     */
    private UMNSplashAd umnSplashAd;
    /**
     * Listener of the latest request. Every SDK callback reads it through the outer instance, so a
     * later requestSplash also redirects callbacks of an ad requested earlier.
     */
    private TailorAdRequestListener adRequestListener;
    /**
     * Context of the latest request. showSplash resolves its Activity from this field, not from an
     * argument.
     */
    private Context context;

    /**
     * Set on the first init success so that a repeated onSuccess loads the splash only once per
     * request. requestSplash clears it for each new request.
     */
    private boolean isRequestSplash;

    /**
     * Destroys the passed ad when it is a UMNSplashAd and otherwise falls back to the stored one.
     * Either way the stored reference is dropped, and an exception from destroy is swallowed.
     */
    @Override
    public void destroySplash(Object splashAd) {
        try {
            if(splashAd instanceof UMNSplashAd){
                UMNSplashAd medsSplashAd = (UMNSplashAd) splashAd;
                medsSplashAd.destroy();
            }else {
                if(umnSplashAd != null){
                    umnSplashAd.destroy();
                }
            }
            umnSplashAd = null;
        } catch (Exception e) {
        }
    }

    @Override
    public void requestSplash(final Context context, TailorRequestForm tailorRequestForm, TailorAdRequestListener adRequestListener) {
        try {
            // With no listener there is nowhere to report, so the request is only logged and
            // dropped.
            if(adRequestListener == null){
                TailorLogUtils.i("The advertising callback interface cannot be empty");
                return;
            }
            // Both ids are required: the app id goes to SDK init and the ad space id becomes the
            // slot id of the splash params.
            if(tailorRequestForm == null || TextUtils.isEmpty(tailorRequestForm.getAppId()) || TextUtils.isEmpty(tailorRequestForm.getAdSpaceId())){
                adRequestListener.onAdError(-100197, "NO APPID & SPACEID");
                return;
            }
            // Checks by class lookup that the SDK is on the classpath. Its absence is reported
            // through onSDKPusClass, not onAdError.
            if(!UbixHolder.isCheckOctopus()){
                adRequestListener.onSDKPusClass("NO SDK");
                return;
            }
            this.context = context;
            this.adRequestListener = adRequestListener;
            // Reset so that the init callback of this request may load the splash once.
            isRequestSplash = false;
            // Splash size is the full screen converted from px to dp, with the status bar height
            // added to the height.
            final UMNSplashParams umnSplashParams = new UMNSplashParams.Builder()
                    .setSlotId(tailorRequestForm.getAdSpaceId())
                    .setSplashWidth(TailorDeviceUtils.px2dip(context, TailorDeviceUtils.getScreenWidthInPx(context)))
                    .setSplashHeight(TailorDeviceUtils.px2dip(context,TailorDeviceUtils.getScreenHeightInPx(context)) + TailorDeviceUtils.getStatusBarHeight(context))
                    .build();
            // Init runs on a worker thread inside UbixHolder, so onSuccess and onFailed arrive off
            // the caller's thread. Once the SDK is set up, later calls only receive onSuccess.
            UbixHolder.getInstance().setInitWithoutStart(context, tailorRequestForm.getAppId(), tailorRequestForm.getControl(), new UbixHolder.UbixInitListener() {
                @Override
                public void onSuccess() {
                    if(isRequestSplash){
                        return;
                    }
                    isRequestSplash = true;
                    // The splash ad is built from an Activity. A context that resolves to none
                    // ends the request with code 0.
                    Activity activity = TailorUtils.getActivity(context);
                    if (activity == null) {
                        TailorLogUtils.i("If the activity is abnormal or empty, check if it has been passed in correctly");
                        if (UbixSplashStub.this.adRequestListener != null) {
                            UbixSplashStub.this.adRequestListener.onAdError(0, "android.app.Application cannot be cast to android.app.Activity");
                        }
                        return;
                    }
                    umnSplashAd = new UMNSplashAd(activity, umnSplashParams, new UMNSplashListener() {
                        @Override
                        public void onAdLoadSuccess(UMNSplashInfo info) {
                            TailorResultForm tailorResultForm = new TailorResultForm();
                            if(umnSplashAd != null){

                                // The SDK's eCPM string becomes the price, e.g. "12.5" sets 12.5.
                                // An empty string leaves the price unset.
                                if(!TextUtils.isEmpty(umnSplashAd.getEcpmInfo().getEcpm())){
                                    tailorResultForm.setPrice(Double.parseDouble(umnSplashAd.getEcpmInfo().getEcpm()));
                                }
                                tailorResultForm.setAdObject(umnSplashAd);
                            }
                            if (UbixSplashStub.this.adRequestListener != null) {
                                UbixSplashStub.this.adRequestListener.onAdReceived(tailorResultForm);
                            }
                        }

                        @Override
                        public void onError(UMNError error) {
                            if (UbixSplashStub.this.adRequestListener != null) {
                                // SDK error codes are strings and are converted with
                                // TailorUtils.convertStringToInt before they reach the listener.
                                UbixSplashStub.this.adRequestListener.onAdError(TailorUtils.convertStringToInt(error.getCode()), error.getDesc());
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            // Exposure reports the price again, read behind null checks on the ad
                            // and its eCPM info.
                            TailorResultForm tailorResultForm = new TailorResultForm();
                            if(umnSplashAd != null && umnSplashAd.getEcpmInfo() != null && !TextUtils.isEmpty(umnSplashAd.getEcpmInfo().getEcpm())){
                                tailorResultForm.setPrice(Double.parseDouble(umnSplashAd.getEcpmInfo().getEcpm()));
                            }
                            if (UbixSplashStub.this.adRequestListener != null) {
                                UbixSplashStub.this.adRequestListener.onAdDisplay(tailorResultForm);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (UbixSplashStub.this.adRequestListener != null) {
                                UbixSplashStub.this.adRequestListener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdDismiss(boolean jump) {
                            // Dismissal maps to onAdClose whatever the jump flag is.
                            if (UbixSplashStub.this.adRequestListener != null) {
                                UbixSplashStub.this.adRequestListener.onAdClose();
                            }
                        }
                        @Override
                        public void showError(UMNError error) {
                            if (UbixSplashStub.this.adRequestListener != null) {
                                // Show failures use the same error callback as load failures and
                                // differ only by the "show Error " prefix on the message.
                                UbixSplashStub.this.adRequestListener.onAdError(TailorUtils.convertStringToInt(error.getCode()), "show Error " + error.getDesc());
                            }
                        }

                    });

                    // Loading starts only after the field is assigned, so the load callback can
                    // read the ad through umnSplashAd.
                    umnSplashAd.loadAd();
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (UbixSplashStub.this.adRequestListener != null) {
                        UbixSplashStub.this.adRequestListener.onAdError(code, msg);
                    }
                }
            });
        }catch (Throwable ignored){
        }
    }

    /**
     * Only a UMNSplashAd is shown. The Activity comes from the context stored by requestSplash,
     * and the ad is attached on that Activity's UI thread.
     */
    @Override
    public void showSplash(Object splashAd, ViewGroup viewGroup) {
        if(splashAd instanceof UMNSplashAd){
            Activity activity = TailorUtils.getActivity(context);
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    // A null container is skipped without any callback.
                    if (null != viewGroup) {
                        UMNSplashAd medsSplashAd = (UMNSplashAd) splashAd;
                        medsSplashAd.show(viewGroup);
                    }
                });
            }else {
                TailorLogUtils.i("If the activity is abnormal or empty, check if it has been passed in correctly");
            }
        }
    }
}
