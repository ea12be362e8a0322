package com.my.adpoymer.edimob.model.edimob;

import java.util.List;

/**
 * Decrypted ADX answer: seats with their bids and the dedupe counters.
 */
public class DataBean {
    private int dcc;
    private int ncc;
    private List<SeatBidObject> seatbid;
    private int ycc;

    public int getDcc() {
        return dcc;
    }

    public int getNcc() {
        return ncc;
    }

    public List<SeatBidObject> getSeatbid() {
        return seatbid;
    }

    public int getYcc() {
        return ycc;
    }
}
