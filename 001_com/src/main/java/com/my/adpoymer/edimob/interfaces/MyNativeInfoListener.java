package com.my.adpoymer.edimob.interfaces;

/**
 * Exposure and click of a self-rendered native ad of the aggregator's own ADX.
 */
public interface MyNativeInfoListener {
    void onADExposed();

    void onADClicked();
}
