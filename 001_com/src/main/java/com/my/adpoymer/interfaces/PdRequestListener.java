package com.my.adpoymer.interfaces;

/**
 * The price-direct (cb 2) requests of a round have all answered.
 */
public interface PdRequestListener {
    void onReComplete();
}
