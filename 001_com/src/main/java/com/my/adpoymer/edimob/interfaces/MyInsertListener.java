package com.my.adpoymer.edimob.interfaces;

import android.view.ViewGroup;

import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * Interstitial events of the aggregator's own ADX.
 */
public interface MyInsertListener {
    void onAdReceived(int drawType, Object insertObject, BidObject bidObject, OptimizeObject optimizeObject,
                      MyInsertListener insertListener, ViewGroup adView);

    void onRenderSuccess();

    void onAdDisplay(String message);

    void onAdClick(String message);

    void onAdDismiss(String message);

    void onAdFailed(String errorCode);
}
