/*
 * String keys for image width and height settings in the two native layouts; fields are static but
 * not final, so they can be reassigned.
 */
package com.my.adpoymer.config;

public class MyExtraSlot {

    // 图片在上文字在下, 广告图片高度
    public static String AD_NATIVE_ON_IMAGE_BEHIND_TEXT_HEIGHT = "imageBehindTextHeight";
    // 图片在上文字在下, 广告图片宽度
    public static String AD_NATIVE_ON_IMAGE_BEHIND_TEXT_WIDTH = "imageBehindTextWidth";

    // 文字在上图片在下, 广告图片高度
    public static String AD_NATIVE_ON_TEXT_BEHIND_IMAGE_HEIGHT = "textBehindImageHeight";
    // 文字在上图片在下, 广告图片宽度
    public static String AD_NATIVE_ON_TEXT_BEHIND_IMAGE_WIDTH = "textBehindImageWidth";

}
