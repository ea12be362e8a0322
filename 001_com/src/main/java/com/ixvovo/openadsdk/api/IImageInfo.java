package com.ixvovo.openadsdk.api;

/**
 * Image of an ad: URL and size.
 */
public interface IImageInfo {
    String getUrl();

    int getWidth();

    int getHeight();
}
