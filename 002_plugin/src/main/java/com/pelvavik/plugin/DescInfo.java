package com.pelvavik.plugin;

/**
 * The description text of an ad.
 */
public class DescInfo {
    public String text;
}
