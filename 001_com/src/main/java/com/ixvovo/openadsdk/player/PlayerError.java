/*
 * Holds a player failure's message with two integer codes; AndroidVideoPlayer passes MediaPlayer's
 * what and extra here, or -1 for both when wrapping an exception.
 */
package com.ixvovo.openadsdk.player;

import com.ixvovo.openadsdk.common.BaseError;

public class PlayerError extends BaseError {
    private final int extra, what;
    private final String message;

    public PlayerError(String errorInfo, int what, int extra) {
        this.what = what;
        this.extra = extra;
        this.message = errorInfo;
    }

    public int getExtra() {
        return extra;
    }

    public int getWhat() {
        return what;
    }
}
