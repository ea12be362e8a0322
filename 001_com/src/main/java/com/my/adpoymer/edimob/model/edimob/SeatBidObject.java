package com.my.adpoymer.edimob.model.edimob;

import java.util.List;

/**
 * One seat of an ADX answer: its bids.
 */
public class SeatBidObject {
    private List<BidObject> bidObjectList;

    public List<BidObject> getBidObjectList() {
        return bidObjectList;
    }
}
