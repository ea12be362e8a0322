package com.seldenix.ssp.ad.core.monitor;

/**
 * 广告监测事件。
 */
public enum AdMonitorEnum {
    LE_SHOW, LE_CLICK, LE_CLOSE, LE_VIDEO_SKIP
}
