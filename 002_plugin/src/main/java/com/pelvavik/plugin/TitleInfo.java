package com.pelvavik.plugin;

/**
 * One title text of an ad.
 */
public class TitleInfo {
    public String text;
}
