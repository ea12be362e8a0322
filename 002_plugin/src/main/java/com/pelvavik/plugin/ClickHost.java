package com.pelvavik.plugin;

/**
 * The screen an ad was clicked on, by the key of its activity.
 */
public class ClickHost {
    public String activityKey;
}
