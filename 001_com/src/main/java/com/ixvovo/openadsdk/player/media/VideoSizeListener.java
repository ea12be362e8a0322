/*
 * Receives the video's width and height each time MediaPlayer reports a size change.
 */
package com.ixvovo.openadsdk.player.media;

public interface VideoSizeListener {
    void onVideoSizeChanged(VideoPlayer videoPlayer, int width, int height);
}
