package com.my.adpoymer.model;

/**
 * One row of a bidding round report: the platform entry, the result code and status, with its
 * bidding and timing parts. Built by BodyUtil.
 */
public class MyReportBody {
    private String spaceId;
    private String platformId;
    private String uid;
    private String code;
    private int status;
    private BinInfo bidInfo;
    private TimeInfo timeInfo;

    public MyReportBody(String spaceId, String platformId, String uid, String code, int status) {
        this.spaceId = spaceId;
        this.platformId = platformId;
        this.uid = uid;
        this.code = code;
        this.status = status;
    }

    /**
     * Report code of the platform (see ProjectUtil.changePlantCode).
     */
    public String getPlatformId() {
        return platformId;
    }

    public BinInfo getBidInfo() {
        return bidInfo;
    }

    public void setBidInfo(BinInfo bidInfo) {
        this.bidInfo = bidInfo;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }
}
