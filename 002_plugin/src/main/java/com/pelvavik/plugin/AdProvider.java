package com.pelvavik.plugin;

/**
 * An ad provider: its name and id.
 */
public class AdProvider {
    public String name;
    public String id;
}
