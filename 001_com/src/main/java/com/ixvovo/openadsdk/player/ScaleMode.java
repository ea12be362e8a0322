/*
 * Two scale mode constants, carrying no data or behaviour beyond their names.
 */
package com.ixvovo.openadsdk.player;

public enum ScaleMode {
    CENTER_CROP, FIT_CENTER;
}
