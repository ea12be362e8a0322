/*
 * Read-only view of a bid's creative: texts, image and icon URLs, logo, size strings, video, app
 * details, display settings, layout type, landing URL and deep link. No constructor or setter here
 * fills these fields; they only have getters.
 */
package com.my.adpoymer.edimob.model.edimob;

/**
 * Creative of an ADX bid: texts, images, video, landing and layout (drawtype).
 */
public class AdmObject {
    /**
     * Height and width are held as strings, so any caller that needs numbers must parse them.
     */
    private String adhigh;
    private String adwidth;
    private String desc;
    private String iconurl;
    private String imageurl;
    private String logo;
    private String title;
    private VideoObject videoObject;

    public String getAdhigh() {
        return adhigh;
    }

    public String getAdwidth() {
        return adwidth;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public VideoObject getVideoObject() {
        return videoObject;
    }
    private AppObject appObject;
    private int drawtype;
    private OptimizeObject optimizeObject;

    public AppObject getAppObject() {
        return appObject;
    }

    public int getDrawtype() {
        return drawtype;
    }

    public OptimizeObject getOptimizeObject() {
        return optimizeObject;
    }

    private String ldp;

    public String getLdp() {
        return ldp;
    }

    /**
     * MobProjectUtil.executeClick tries this link before ldp. ldp opens instead when the link is
     * empty or no activity handles it.
     */
    private String deeplink;

    public String getDeeplink() {
        return deeplink;
    }
}
