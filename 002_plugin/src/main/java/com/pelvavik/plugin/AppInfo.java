package com.pelvavik.plugin;

/**
 * The advertised app of an ad answer, and how far its video has played.
 */
public class AppInfo {
    public String appName;
    public String developer;
    public String version;
    /**
     * Last seek position of the ad's video.
     */
    public long position;
}
