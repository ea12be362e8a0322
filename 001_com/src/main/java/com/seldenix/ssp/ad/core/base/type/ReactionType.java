/*
 * Four reactions: UNKNOW, open a browser, start a download or follow a deep link.
 */
package com.seldenix.ssp.ad.core.base.type;

/**
 * 原生广告的点击反馈方式。
 */
public enum ReactionType {
    UNKNOW, BROWSER, DOWNLOAD, DEEP_LINK
}
