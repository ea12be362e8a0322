package com.pelvavik.plugin;

/**
 * An ad image and its size as the ad server gave it (null when not given).
 */
public class ImageInfo {
    public String url;
    public Integer width;
    public Integer height;
}
