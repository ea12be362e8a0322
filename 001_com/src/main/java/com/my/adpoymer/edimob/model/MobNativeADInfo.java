/*
 * Plain holder for one native ad of the own ADX: texts, image URLs, price, show flag, list
 * position and the bid it belongs to. The logo URL, ad type, app flag and price have setters only,
 * so this class gives no way to read them back.
 */
package com.my.adpoymer.edimob.model;

import com.my.adpoymer.edimob.model.edimob.BidObject;

/**
 * Native ad data of the own ADX handed to the app to render itself.
 */
public class MobNativeADInfo {
    private String adLogoUrl;
    private int adtype;
    private boolean appAd;
    private String desc;
    private String iconUrl;
    private String imgUrl;
    /**
     * The bid this ad belongs to; it is kept whole rather than as copied fields.
     */
    private BidObject origin;
    /**
     * Only the caller sets and reads this flag; nothing in this class changes it.
     */
    private boolean show;
    private String title;

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public BidObject getOrigin() {
        return origin;
    }

    public void setOrigin(BidObject origin) {
        this.origin = origin;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getTitle() {
        return title;
    }
    private int price;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Position of the ad in the caller's list, stored and returned as is.
     */
    private int mPosition;

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
