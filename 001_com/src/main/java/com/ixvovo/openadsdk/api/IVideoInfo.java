package com.ixvovo.openadsdk.api;

/**
 * Video of an ad: URL and size.
 */
public interface IVideoInfo {
    String getUrl();

    int getWidth();

    int getHeight();
}
