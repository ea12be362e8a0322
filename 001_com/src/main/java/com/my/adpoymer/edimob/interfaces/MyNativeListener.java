package com.my.adpoymer.edimob.interfaces;

import android.view.View;

import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.view.MobAdView;

import java.util.List;

/**
 * Native events of the aggregator's own ADX: ad data or rendered MobAdViews.
 */
public interface MyNativeListener {
    void onAdReceived(List<MobNativeADInfo> list);

    void OnAdViewReceived(List<MobAdView> list);

    void onAdDisplay();

    void onAdClick();

    void onADClosed(View view);

    void onAdFailed(String msg);
}
