/*
 * Holds one native ad's values as plain mutable fields, set one by one through setters, plus the
 * ad's list position and the config entry it came from. No setter checks or converts its argument,
 * so null strings and zero numbers are kept as given. Every field starts at its Java default
 * (null, 0 or false) until its setter is called.
 */
package com.my.adpoymer.model;

/**
 * Native ad data of a network handed to the app to render itself.
 */
public class MyNativeADInfo {
    private String adLogoUrl;
    private int adtype;
    private boolean appAd;
    /**
     * ecpm and upperPrice are ints, so a caller holding a fractional price must round or truncate
     * it before setting it here.
     */
    private int ecpm;
    /**
     * Typed as Object so that any network's own ad object can be kept here unchanged; a reader
     * must cast it back to the type that was stored.
     */
    private Object origin;
    private int premissiontype;
    private String ration;
    private boolean show;
    private int upperPrice;

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public void setPremissiontype(int premissiontype) {
        this.premissiontype = premissiontype;
    }

    public void setRation(String ration) {
        this.ration = ration;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setUpperPrice(int upperPrice) {
        this.upperPrice = upperPrice;
    }
    private String appname;
    private String authorname;
    private String desc;
    private String descriptionurl;
    private String iconUrl;
    private String icpnumber;
    private String imgUrl;
    private String premissionsurl;
    private String privacyAgreement;
    private String suitableage;
    private String title;
    private String versionname;

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescriptionurl(String descriptionurl) {
        this.descriptionurl = descriptionurl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIcpnumber(String icpnumber) {
        this.icpnumber = icpnumber;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPremissionsurl(String premissionsurl) {
        this.premissionsurl = premissionsurl;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setSuitableage(String suitableage) {
        this.suitableage = suitableage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    /**
     * Defaults to 0 until setmPosition is called, so 0 cannot tell an unset position from the
     * first one.
     */
    private int mPosition;

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * transient keeps the config entry out of Java serialization of this object, so a deserialized
     * copy has mBean null and needs setmBean again before getmBean is relied on.
     */
    private transient ConfigResponseModel.Config mBean;

    public ConfigResponseModel.Config getmBean() {
        return mBean;
    }

    public void setmBean(ConfigResponseModel.Config mBean) {
        this.mBean = mBean;
    }
}
