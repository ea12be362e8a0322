/*
 * Three media kinds: one image, a group of images or video.
 */
package com.seldenix.ssp.ad.core.base.type;

/**
 * 广告素材的媒体类型。
 */
public enum MediaType {
    ONE_IMAGE, GROUP_IMAGE, VIDEO
}
