/*
 * Buffering events sent through InfoListener, one for start and one for end.
 */
package com.ixvovo.openadsdk.player.media;

public enum InfoType {
    /**
     * 缓冲开始
     */
    BUFFERING_START,
    /**
     * 缓冲完毕
     */
    BUFFERING_END,

}
