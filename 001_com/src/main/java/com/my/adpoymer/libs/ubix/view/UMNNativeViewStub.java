/*
 * Binds an SDK native ad bean to tailor rendering. setUMNNativeAdViewBean unwraps the bean from
 * TailorUnifiedAdData and routes its exposure, click and close events to a TailorEventListener. It
 * copies any download-app details into a TailorAdInformation, then creates a UMNNativeAdView,
 * renders and registers the bean on it and hands the view back through the listener. The created
 * view is kept, so getUMNNativeAdView returns it afterwards; before that, each call returns a
 * fresh empty view. getAdMediaView reads the media view straight from a bare bean.
 */
package com.my.adpoymer.libs.ubix.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.model.TailorAdInformation;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.ubix.IUMNNativeViewStub;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeAdView;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeMaterial;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class UMNNativeViewStub implements IUMNNativeViewStub {
    /**
     * Set only by setUMNNativeAdViewBean, and each call replaces it with a new view.
     */
    private UMNNativeAdView umnNativeAdView;

    @Override
    public View getUMNNativeAdView(Context context) {
        if(umnNativeAdView != null){
            return umnNativeAdView;
        }
        return new UMNNativeAdView(context);
    }

    @Override
    public void registerViews(Context context, ViewGroup adLogoView, List<View> clickViewList, View closeView, Object adObject, TailorEventListener clickListener) {

    }

    /**
     * Installs an event listener on the bean and returns the same bean. The TailorEventListener
     * arrives as the clickViewList parameter, and each event is forwarded with a null argument.
     */
    @NonNull
    private UMNNativeAdBean getUmnNativeAdBean(UMNNativeAdBean nativeAdBean, TailorEventListener clickViewList) {
        nativeAdBean.setNativeEventListener(new UMNNativeEventListener() {
            @Override
            public void onAdExposure() {
                if(clickViewList != null){
                    clickViewList.onAdExposure(null);
                }
            }

            @Override
            public void onAdClicked() {
                if(clickViewList != null){
                    clickViewList.onAdClicked(null);
                }
            }

            @Override
            public void onAdClose() {
                if(clickViewList != null){
                    clickViewList.onAdClose(null);
                }
            }
        });
        return nativeAdBean;
    }

    @NonNull
    private TailorAdInformation getTailorAdInformation(UMNNativeMaterial.DownloadAppinfo downloadAppinfo) {
        TailorAdInformation information = new TailorAdInformation();
        information.setAppName(downloadAppinfo.getAppName());
        information.setAppVersionName(downloadAppinfo.getAppVersionName());
        information.setAppDevelop(downloadAppinfo.getAppPublisher());
        information.setFunctionUrl(downloadAppinfo.getFunctionUrl());
        information.setPermissionUrl(downloadAppinfo.getPermissionUrl());
        information.setPrivacyAgreementUrl(downloadAppinfo.getPrivacyAgreementUrl());
        return information;
    }

    @Override
    public void setUMNNativeAdViewBean(Context context, View clickView, View closeView, Object adObject, TailorEventListener clickViewList) {
        // Any other object, or a wrapper holding something other than a UMNNativeAdBean, is
        // ignored with no callback.
        if(adObject instanceof TailorUnifiedAdData){
            TailorUnifiedAdData unifiedAdData = (TailorUnifiedAdData) adObject;
            if(unifiedAdData.getAdObject() instanceof UMNNativeAdBean){
                UMNNativeAdBean nativeAdBean = (UMNNativeAdBean) unifiedAdData.getAdObject();
                UMNNativeAdBean finalNativeAdBean = getUmnNativeAdBean(nativeAdBean, clickViewList);
                // When the material has no download info, the unified data keeps whatever
                // information it already had.
                UMNNativeMaterial.DownloadAppinfo downloadAppinfo = finalNativeAdBean.getMaterial().downloadAppinfo();
                if(downloadAppinfo != null){
                    TailorAdInformation information = getTailorAdInformation(downloadAppinfo);
                    unifiedAdData.setInformation(information);
                }
                // A new view replaces the stored one, so later getUMNNativeAdView calls return
                // this view.
                umnNativeAdView = new UMNNativeAdView(context);
                // clickView is passed to renderView and, below, registered as the only click view,
                // with closeView as the close view.
                finalNativeAdBean.renderView(umnNativeAdView, clickView);
                UMNNativeExtraInfo extraInfo = new UMNNativeExtraInfo();
                ArrayList<View> list = new ArrayList<>();
                list.add(clickView);
                extraInfo.setClickViewList(list);
                extraInfo.setCloseView(closeView);
                // Registration hooks the click and close views to the bean on the same view that
                // was just rendered.
                finalNativeAdBean.register(umnNativeAdView, extraInfo);
                if(clickViewList != null){
                    // The caller receives the rendered view through this callback rather than a
                    // return value.
                    clickViewList.onUMNNativeAdView(umnNativeAdView);
                }
            }
        }
    }

    @Override
    public View getAdMediaView(Object adObject, Object... objects) {
        // Unlike setUMNNativeAdViewBean, this expects the bare bean rather than a
        // TailorUnifiedAdData. Any other object yields null, and the extra objects are forwarded
        // unchanged.
        if(adObject instanceof UMNNativeAdBean){
            UMNNativeAdBean nativeAdBean = (UMNNativeAdBean) adObject;
            View view = nativeAdBean.getMaterial().getAdMediaView(objects);
            return view;
        }
        return null;
    }
}
