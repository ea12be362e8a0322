/*
 * Fetches a Qumeng ad for the insert slot and wraps it in a TailorResultForm. requestRendering
 * checks the listener, the form and the SDK classes in that order. After QumengInitHolder reports
 * success, it sends one AiClkAdManager request and passes the loaded IMultiAdObject through
 * getTailorResultForm to the saved listener. The mapping is lighter than the banner stub's: only
 * title, description, icon, first image and price are filled. destroyRendering drops the listener,
 * so later SDK callbacks hit the null checks and are ignored.
 */
package com.my.adpoymer.libs.qumeng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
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

public class QMRenderingInsertStub implements IQMRenderingStub {
    private Context context;
    private TailorAdRequestListener adRequestListener;
    /**
     * Set on the first init success so one stub instance sends at most one ad request. This class
     * never clears it.
     */
    private boolean isRequestInsert;
    private ViewGroup viewContainer;

    @Override
    public void destroyRendering(Object object) {
        // Only a raw IMultiAdObject is destroyed. Passing the TailorUnifiedAdData from the result
        // skips destroy() and only clears the listener.
        if (object instanceof IMultiAdObject) {
            ((IMultiAdObject) object).destroy();
        }
        adRequestListener = null;
    }

    @Override
    public void requestRendering(Context context, TailorRequestForm request, TailorAdRequestListener adRequestListener) {
        try {
            // No listener means no way to report, so the call stops after logging.
            if (adRequestListener == null) {
                TailorLogUtils.i("The advertising callback interface cannot be empty");
                return;
            }
            // A null form or an empty app ID or ad space ID yields -100197 before the SDK class is
            // looked up.
            if (request == null || TextUtils.isEmpty(request.getAppId()) || TextUtils.isEmpty(request.getAdSpaceId())) {
                adRequestListener.onAdError(-100197, "NO APPID  & SPACEID");
                return;
            }

            if (!QumengInitHolder.isPusClass()) {
                adRequestListener.onSDKPusClass("NO SDK");
                return;
            }

            // Assigned only after all checks pass, so a rejected call leaves earlier state
            // untouched.
            this.context = context;
            this.adRequestListener = adRequestListener;
            // The request is created only in onSuccess. Init errors go to the listener as ad
            // errors.
            QumengInitHolder.getInstance().setInitWithoutStart(context, request, new QumengInitHolder.QumengInitListener() {
                @Override
                public void onSuccess() {
                    if (isRequestInsert) {
                        return;
                    }
                    isRequestInsert = true;

                    IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
                    // Requests the form's ad space ID with ad type 3. Load results and failures
                    // come back through the listener built here.
                    AdRequestParam adRequestParam = new AdRequestParam.Builder()
                            .adslotID(request.getAdSpaceId())    //SDK申请的广告位ID
                            .adType(3)
                            .adLoadListener(new AdRequestParam.ADLoadListener() {
                                @Override
                                public void onADLoaded(IMultiAdObject data) {
                                    // A missing ad object is reported as an error whose code comes
                                    // from converting "20001", so onAdReceived never sees null
                                    // data.
                                    if (data == null) {
                                        if (QMRenderingInsertStub.this.adRequestListener != null) {
                                            QMRenderingInsertStub.this.adRequestListener.onAdError(TailorUtils.convertStringToInt("20001"), "qumeng insert rendering onADLoaded IMultiAdObject Data NULL");
                                        }
                                        return;
                                    }
                                    TailorResultForm tailorResultForm = getTailorResultForm(data);
                                    if (QMRenderingInsertStub.this.adRequestListener != null) {
                                        QMRenderingInsertStub.this.adRequestListener.onAdReceived(tailorResultForm);
                                    }
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    if (QMRenderingInsertStub.this.adRequestListener != null) {
                                        QMRenderingInsertStub.this.adRequestListener.onAdError(-9999, s);
                                    }
                                }
                            }).build();
                    // With a null request object nothing is sent and no listener callback follows.
                    if (null != adRequest) {
                        adRequest.invokeADV(adRequestParam);   //发起请求
                    }
                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    if (QMRenderingInsertStub.this.adRequestListener != null) {
                        QMRenderingInsertStub.this.adRequestListener.onAdError(code, errorMsg);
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
    private TailorResultForm getTailorResultForm(IMultiAdObject data) {
        TailorUnifiedAdData adData = new TailorUnifiedAdData();
        adData.setTitle(data.getAppName());
        adData.setDescription(data.getDesc());
        adData.setIconUrl(data.getAppLogoUrl());
        // Uses the first image URL when the list is non-empty. A null or empty list falls back to
        // the app logo, e.g. [] gives the logo URL.
        adData.setImageUrl((null != data.getImageUrls() && !data.getImageUrls().isEmpty()) ? data.getImageUrls().get(0) : data.getAppLogoUrl());
        adData.setAdObject(data);
        TailorResultForm result = new TailorResultForm();
        // The price is the ad's eCPM, and the result's ad object is the unified data wrapping the
        // raw ad.
        result.setPrice(data.getECPM());
        result.setAdObject(adData);
        return result;
    }
}
