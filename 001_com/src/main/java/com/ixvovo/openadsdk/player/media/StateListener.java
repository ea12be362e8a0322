/*
 * Told of each recorded state change, after the new state has been stored.
 */
package com.ixvovo.openadsdk.player.media;

public interface StateListener {
    void onStateChanged(VideoPlayer videoPlayer, PlayerState state);

}
