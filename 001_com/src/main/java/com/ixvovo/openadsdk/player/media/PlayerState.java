package com.ixvovo.openadsdk.player.media;

/**
 * MediaPlayer states tracked by AndroidVideoPlayer.
 */
public enum PlayerState {
    IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR, END
}
