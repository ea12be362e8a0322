/*
 * Holds one self-rendered ad in network-neutral form: texts, icon and image URLs, integer type
 * codes and the network's own ad object. Modules build it, for instance IFissionMethodStub returns
 * one and IKsNativeAdStub.getRotateView takes one, and every accessor only stores or returns a
 * field.
 */
package com.my.adpoymer.ad.tailor.model;


/**
 * Self-rendered ad of a network module, in the aggregator's terms.
 */
public class TailorUnifiedAdData {
    private int adNubmer;
    /**
     * The network's native ad object, typed as Object, so any user must cast it to that network's
     * class.
     */
    private Object adObject;
    private String description;
    private boolean download;
    private String iconUrl;
    private String imageUrl;
    /**
     * Extra ad information as a TailorAdInformation, null unless set.
     */
    private TailorAdInformation information;
    /**
     * Interaction and pattern types are plain ints whose meaning the filling module defines; no
     * range is checked here.
     */
    private int interactionType;
    private int isAppAd;
    private int patternType;
    private String qmLgUrl;
    private String title;

    public int getAdNubmer() {
        return adNubmer;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDownload() {
        return download;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public TailorAdInformation getInformation() {
        return information;
    }

    public void setInformation(TailorAdInformation information) {
        this.information = information;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getIsAppAd() {
        return isAppAd;
    }

    public int getPatternType() {
        return patternType;
    }

    public void setPatternType(int patternType) {
        this.patternType = patternType;
    }

    public void setQmLgUrl(String qmLgUrl) {
        this.qmLgUrl = qmLgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
