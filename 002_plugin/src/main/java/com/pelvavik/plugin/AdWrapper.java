package com.pelvavik.plugin;

/**
 * An ad that took part in bidding, handed back with a bid load.
 */
public interface AdWrapper {
    AdInfo getAdInfo();

    /**
     * The ad's detail as reported.
     */
    String getDetail();

    /**
     * The ad's place in its load result.
     */
    int getIndex();

    /**
     * The ad's state code as reported.
     */
    int getStatus();
}
