/*
 * Receives the position in milliseconds, polled about every 500 ms while playing.
 */
package com.ixvovo.openadsdk.player.media;

public interface ProgressListener{
    void onProgress(int position);
}
