package com.my.adpoymer.edimob.interfaces;

import android.view.ViewGroup;

import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * Splash events of the aggregator's own ADX.
 */
public interface MySplashListener {
    void onAdReceived(int drawType, Object data, BidObject bidObject, OptimizeObject optimizeObject,
                      MySplashListener listener, ViewGroup viewGroup);

    void onAdReceived(String promotionName);

    void onAdDisplay(String s);

    void onAdClick();

    void onADTick(long time);

    void onAdClose(String s);

    void onAdFailed(String s);
}
