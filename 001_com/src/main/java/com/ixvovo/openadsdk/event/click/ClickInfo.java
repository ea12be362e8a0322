package com.ixvovo.openadsdk.event.click;

/**
 * Touch coordinates of a click, filled into the click tracking URLs.
 */
public class ClickInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
}
