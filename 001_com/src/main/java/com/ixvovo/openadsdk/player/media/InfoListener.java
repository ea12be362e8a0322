/*
 * Receives buffering start and end events mapped from MediaPlayer info codes.
 */
package com.ixvovo.openadsdk.player.media;

public interface InfoListener {
    void onInfo(InfoType infoType);
}
