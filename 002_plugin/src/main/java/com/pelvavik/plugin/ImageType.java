/*
 * Kinds of ad material: cover image, image, app icon and video.
 */
package com.pelvavik.plugin;

 public enum ImageType {
    COVER_IMAGE, IMAGE, APP_ICON, VIDEO
}
