// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): one media item of the viewer.
package com.flyjingfish.openimagelib.beans;

public interface OpenImageUrl {

    /** The picture, or a video's cover picture. */
    String getImageUrl();

    /** The video, or null/empty for a picture. */
    String getVideoUrl();
}
