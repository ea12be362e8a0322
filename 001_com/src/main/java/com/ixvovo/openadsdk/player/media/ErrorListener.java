/*
 * Callback that receives the player and a PlayerError; AndroidVideoPlayer ignores the boolean it
 * returns.
 */
package com.ixvovo.openadsdk.player.media;

import com.ixvovo.openadsdk.player.PlayerError;

public interface ErrorListener {
    boolean onError(VideoPlayer videoPlayer, PlayerError error);
}
