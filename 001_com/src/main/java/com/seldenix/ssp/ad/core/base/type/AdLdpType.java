/*
 * Three landing targets: a web page, an app download or a deep link.
 */
package com.seldenix.ssp.ad.core.base.type;

/**
 * 点击后的落地方式。
 */
public enum AdLdpType {
    WEB, APP_DOWNLOAD, DEEP_LINK
}
