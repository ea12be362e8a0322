/*
 * Plain holder for an ad's creative: text, image and video URLs, and app details. Each is a public
 * mutable field with a matching getter, and there are no setters or checks. Anything not filled in
 * stays null, imageList included, so a missing list is null rather than empty.
 */
package com.seldenix.ssp.ad.bean;

import java.util.List;

/**
 * 广告素材：文案、图片、视频与应用信息。
 */
public class Material {
    public String title;
    public String description;
    public String source;
    public String buttonText;
    public String imageUrl;
    public List<String> imageList;
    public String iconUrl;
    public String videoUrl;
    public String appName;
    public String appVersion;
    public String authorName;
    public String privacyUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this object.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
