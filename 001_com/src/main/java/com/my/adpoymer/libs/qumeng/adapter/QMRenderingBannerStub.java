/*
 * Fetches a Qumeng ad for banner rendering and converts it into the tailor model. requestRendering
 * validates the form and waits for QumengInitHolder to report the SDK ready. It then issues one
 * AiClkAdManager request whose load callback maps the returned IMultiAdObject, through
 * getTailorResultForm and getInformation, into a TailorResultForm priced by the ad's eCPM. The
 * saved listener is the only channel back to the caller. destroyRendering clears it, so callbacks
 * arriving afterwards are dropped by their null checks.
 */
package com.my.adpoymer.libs.qumeng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorAdInformation;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.libs.qumeng.controller.QumengInitHolder;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

/**
 * Banner
 */
public class QMRenderingBannerStub implements IQMRenderingStub {
    private Context context;
    private TailorAdRequestListener adRequestListener;
    /**
     * Set on the first init success, so at most one ad request is issued per stub instance.
     * Nothing here resets it.
     */
    private boolean isRequestBanner;

    @Override
    public void destroyRendering(Object object) {
        // destroy() runs only when the caller passes the raw IMultiAdObject held inside the
        // unified data, not the TailorUnifiedAdData itself.
        if (object instanceof IMultiAdObject) {
            ((IMultiAdObject) object).destroy();
        }
        adRequestListener = null;
    }

    @Override
    public void requestRendering(Context context, TailorRequestForm request, TailorAdRequestListener adRequestListener) {
        try {
            // Without a listener nothing can be reported, so the call ends after a log line.
            if (adRequestListener == null) {
                TailorLogUtils.i("The advertising callback interface cannot be empty");
                return;
            }
            if (request == null || TextUtils.isEmpty(request.getAppId()) || TextUtils.isEmpty(request.getAdSpaceId())) {
                adRequestListener.onAdError(-100197, "NO APPID & SPACEID");
                return;
            }

            // The SDK presence check comes after form validation, so an incomplete form is
            // reported as -100197 even when the SDK is absent.
            if (!QumengInitHolder.isPusClass()) {
                adRequestListener.onSDKPusClass("NO SDK");
                return;
            }

            // Fields are stored only after all checks pass, so a rejected call keeps the previous
            // listener.
            this.context = context;
            this.adRequestListener = adRequestListener;
            // The ad request is built only inside onSuccess. An init failure is forwarded as an ad
            // error instead.
            QumengInitHolder.getInstance().setInitWithoutStart(context, request, new QumengInitHolder.QumengInitListener() {
                @Override
                public void onSuccess() {
                    if (isRequestBanner) {
                        return;
                    }
                    isRequestBanner = true;

                    IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
                    // Uses the form's ad space ID as the slot and ad type 3. The load listener
                    // reports through the saved listener, so a destroyed stub stays silent.
                    AdRequestParam adRequestParam = new AdRequestParam.Builder()
                            .adslotID(request.getAdSpaceId())    //SDK申请的广告位ID
                            .adType(3)
                            .adLoadListener(new AdRequestParam.ADLoadListener() {
                                @Override
                                public void onADLoaded(IMultiAdObject data) {
                                    // A load callback with no ad object becomes an error, with the
                                    // code converted from "20001", so the caller never gets an
                                    // empty result.
                                    if (data == null) {
                                        if (QMRenderingBannerStub.this.adRequestListener != null) {
                                            QMRenderingBannerStub.this.adRequestListener.onAdError(TailorUtils.convertStringToInt("20001"), "qumeng banner rendering onADLoaded IMultiAdObject Data NULL");
                                        }
                                        return;
                                    }
                                    TailorResultForm tailorResultForm = getTailorResultForm(data);
                                    if (QMRenderingBannerStub.this.adRequestListener != null) {
                                        QMRenderingBannerStub.this.adRequestListener.onAdReceived(tailorResultForm);
                                    }
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    if (QMRenderingBannerStub.this.adRequestListener != null) {
                                        QMRenderingBannerStub.this.adRequestListener.onAdError(-9999, s);
                                    }
                                }
                            }).build();
                    // If createAdRequest returns null, nothing is sent and the listener receives
                    // no callback.
                    if (null != adRequest) {
                        adRequest.invokeADV(adRequestParam);   //发起请求
                    }
                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    if (QMRenderingBannerStub.this.adRequestListener != null) {
                        QMRenderingBannerStub.this.adRequestListener.onAdError(code, errorMsg);
                    }
                }
            });
        } catch (Throwable e) {

        }

    }

    @Override
    public void show(ViewGroup parent) {

    }

    @NonNull
    private TailorAdInformation getInformation(IMultiAdObject data) {
        TailorAdInformation information = new TailorAdInformation();
        information.setAppName(data.getAppName());
        information.setAppDevelop(data.getAppInformation() != null ? data.getAppInformation().getDevelopers() : "");
        information.setAppVersionName(data.getAppInformation() != null ? data.getAppInformation().getAppVersion() : "");
        information.setPrivacyAgreementUrl(data.getAppInformation() != null ? data.getAppInformation().getPrivacyProtocolUrl() : "");
        information.setPermissionUrl(data.getAppInformation() != null ? data.getAppInformation().getPermissionProtocolUrl() : "");
        information.setFunctionUrl(data.getAppInformation() != null ? data.getAppInformation().getFunctionDescUrl() : "");
        information.setIntroductionInfoUrl(data.getAppInformation() != null ? data.getAppInformation().getFunctionDescUrl() : "");
        return information;
    }

    @NonNull
    private TailorResultForm getTailorResultForm(IMultiAdObject data) {
        TailorUnifiedAdData adData = new TailorUnifiedAdData();
        adData.setTitle(data.getAppName());
        adData.setDescription(data.getDesc());
        adData.setQmLgUrl(data.getQMLogo());
        adData.setIconUrl(data.getAppLogoUrl());
        adData.setPatternType(data.getMaterialType());
        adData.setInteractionType(data.getInteractionType());
        // Takes the first image URL when the list is non-empty. A null or empty list falls back to
        // the app logo, e.g. images [a, b] give a, and images [] give the logo URL.
        adData.setImageUrl((null != data.getImageUrls() && !data.getImageUrls().isEmpty()) ? data.getImageUrls().get(0) : data.getAppLogoUrl());
        // Keeps the raw ad object inside adData so the caller can reach it later.
        adData.setAdObject(data);
        adData.setInformation(getInformation(data));
        TailorResultForm result = new TailorResultForm();
        // The price is the ad's eCPM from getECPM. The form's ad object is the unified data, not
        // the raw IMultiAdObject.
        result.setPrice(data.getECPM());
        result.setAdObject(adData);
        return result;
    }
}
