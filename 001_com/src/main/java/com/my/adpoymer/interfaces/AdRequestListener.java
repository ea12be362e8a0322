package com.my.adpoymer.interfaces;

/**
 * Host hook told when a request adapter starts a bidding round and when it ends.
 */
public interface AdRequestListener {
    void onRequestStart(String spaceId);

    void onRequestEnd(String spaceId, int price);
}
