package com.pelvavik.plugin;

/**
 * The tracking link of an ad record.
 */
public class Tracking {
    public String url;
}
