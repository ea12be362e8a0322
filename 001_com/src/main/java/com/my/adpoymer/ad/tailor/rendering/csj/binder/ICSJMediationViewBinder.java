/*
 * Holds the Android view ids of a self-rendered CSJ layout: title, description, main image, logo,
 * icon and media view. It is passed to the register methods of ICSJADMethodStub. Every accessor
 * only stores or returns an int, and an id that is never set stays 0, which is not a valid Android
 * resource id.
 */
package com.my.adpoymer.ad.tailor.rendering.csj.binder;

/**
 * View ids of a self-rendered CSJ ad layout.
 */
public class ICSJMediationViewBinder {
    /**
     * Id of the layout resource itself, as opposed to the ids of the views inside it.
     */
    private int getLayoutId;
    private int getTitleId;
    private int getDecriptionTextId;
    private int getMainImageId;
    private int getLogoLayoutId;
    private int getIconImageId;
    private int getMediaViewId;

    public int getGetLayoutId() {
        return getLayoutId;
    }

    public void setGetLayoutId(int getLayoutId) {
        this.getLayoutId = getLayoutId;
    }

    public int getGetTitleId() {
        return getTitleId;
    }

    public void setGetTitleId(int getTitleId) {
        this.getTitleId = getTitleId;
    }

    public int getGetDecriptionTextId() {
        return getDecriptionTextId;
    }

    public void setGetDecriptionTextId(int getDecriptionTextId) {
        this.getDecriptionTextId = getDecriptionTextId;
    }

    public int getGetMainImageId() {
        return getMainImageId;
    }

    public void setGetMainImageId(int getMainImageId) {
        this.getMainImageId = getMainImageId;
    }

    public int getGetLogoLayoutId() {
        return getLogoLayoutId;
    }

    public void setGetLogoLayoutId(int getLogoLayoutId) {
        this.getLogoLayoutId = getLogoLayoutId;
    }

    public int getGetIconImageId() {
        return getIconImageId;
    }

    public void setGetIconImageId(int getIconImageId) {
        this.getIconImageId = getIconImageId;
    }

    public int getGetMediaViewId() {
        return getMediaViewId;
    }

    public void setGetMediaViewId(int getMediaViewId) {
        this.getMediaViewId = getMediaViewId;
    }
}
