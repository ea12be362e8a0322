/*
 * Four material kinds: UNKNOW, a single image, an image group or video.
 */
package com.seldenix.ssp.ad.core.base.type;

/**
 * 原生广告的素材类型。
 */
public enum MaterialType {
    UNKNOW, SINGLE_IMG, GROUP_IMG, VIDEO
}
