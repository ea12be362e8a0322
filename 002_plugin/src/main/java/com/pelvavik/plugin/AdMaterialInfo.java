/*
 * Plain holder for an ad's title, description, icon URL and image count.
 */
package com.pelvavik.plugin;

public class AdMaterialInfo {
    public String title;
    public String description;
    public String iconUrl;
    public int imageCount;
}
