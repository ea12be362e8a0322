/*
 * Holds a promotion's links in Serializable form, so AuthorizeActivity can receive the object as
 * an Intent extra; getters and setters are its only behavior.
 */
package com.dalrevex.sdk.model;

import java.io.Serializable;

/**
 * The links the union API returns for a promotion, and whether the user has authorized it.
 */
public class UrlInfo implements Serializable {
    /**
     * The page that AuthorizeActivity loads for authorization.
     */
    private String url;
    private String shortUrl;
    private String deeplinkUrl;
    private String vipWxUrl;
    private String isAuthority;
    private String pid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public String getVipWxUrl() {
        return vipWxUrl;
    }

    public void setVipWxUrl(String vipWxUrl) {
        this.vipWxUrl = vipWxUrl;
    }

    /**
     * Returned exactly as stored, as a string, with no conversion to a boolean.
     */
    public String getIsAuthority() {
        return isAuthority;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
