package com.my.adpoymer.edimob.model.edimob;

/**
 * Video of an ADX creative.
 */
public class VideoObject {
    private String vurl;

    public String getVurl() {
        return vurl;
    }
}
