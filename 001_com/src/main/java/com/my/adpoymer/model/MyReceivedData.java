/*
 * Bundles what is needed to show one loaded interstitial later: the manager that loaded it, its
 * draw type, the ad object, the bid and optimize data, and the listener to notify. All six fields
 * are final and assigned only in the constructor, so an instance never changes and each getter
 * returns exactly what was passed in.
 */
package com.my.adpoymer.model;

import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * A loaded interstitial of the aggregator's own ADX, kept on its platform entry until shown.
 */
public class MyReceivedData {
    private final MyInsertManager insertManager;
    private final int drawType;
    /**
     * Typed as Object, so whoever reads it must know which concrete type was stored before
     * casting.
     */
    private final Object objectInfo;
    private final BidObject bidObject;
    private final OptimizeObject optimizeObject;
    private final MyInsertListener insertListener;

    /**
     * No argument is checked, so a null passes straight through to the matching getter.
     */
    public MyReceivedData(MyInsertManager insertManager, int drawType, Object objectInfo, BidObject bidObject,
                          OptimizeObject optimizeObject, MyInsertListener insertListener) {
        this.insertManager = insertManager;
        this.drawType = drawType;
        this.objectInfo = objectInfo;
        this.bidObject = bidObject;
        this.optimizeObject = optimizeObject;
        this.insertListener = insertListener;
    }

    public MyInsertManager getInsertManager() {
        return insertManager;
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

    public MyInsertListener getInsertListener() {
        return insertListener;
    }
}
