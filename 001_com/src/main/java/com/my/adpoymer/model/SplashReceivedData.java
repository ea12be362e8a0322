/*
 * Bundles what is needed to show one loaded splash later: the manager that loaded it, its draw
 * type, the ad object, the bid and optimize data, and the listener to notify. All six fields are
 * final and assigned only in the constructor, so an instance never changes and each getter returns
 * exactly what was passed in.
 */
package com.my.adpoymer.model;

import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * A loaded splash of the aggregator's own ADX, kept on its platform entry until shown.
 */
public class SplashReceivedData {
    private final MySplashManager splashManager;
    private final int drawType;
    /**
     * Typed as Object, so whoever reads it must know which concrete type was stored before
     * casting.
     */
    private final Object objectInfo;
    private final BidObject bidObject;
    private final OptimizeObject optimizeObject;
    private final MySplashListener mySplashListener;

    /**
     * No argument is checked, so a null passes straight through to the matching getter.
     */
    public SplashReceivedData(MySplashManager splashManager, int drawType, Object objectInfo, BidObject bidObject,
                              OptimizeObject optimizeObject, MySplashListener mySplashListener) {
        this.splashManager = splashManager;
        this.drawType = drawType;
        this.objectInfo = objectInfo;
        this.bidObject = bidObject;
        this.optimizeObject = optimizeObject;
        this.mySplashListener = mySplashListener;
    }

    public MySplashManager getSplashManager() {
        return splashManager;
    }

    public int getDrawType() {
        return drawType;
    }

    public Object getObjectInfo() {
        return objectInfo;
    }

    public BidObject getBidObject() {
        return bidObject;
    }

    public OptimizeObject getOptimizeObject() {
        return optimizeObject;
    }

    public MySplashListener getMySplashListener() {
        return mySplashListener;
    }
}
