package com.my.adpoymer.edimob.model.edimob;

import java.io.Serializable;

/**
 * Ad space of an ADX ad, handed to its landing page so the page's status reports name the space.
 */
public class TempEntry implements Serializable {
    private final String adspaceid;
    private final String appid;
    private final String spaceId;

    public TempEntry(String spaceId, String appid, String adspaceid) {
        this.spaceId = spaceId;
        this.appid = appid;
        this.adspaceid = adspaceid;
    }

    public String getAdspaceid() {
        return adspaceid;
    }

    public String getAppid() {
        return appid;
    }

    public String getSpaceId() {
        return spaceId;
    }
}
