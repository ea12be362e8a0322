package com.renvivo.vshare.ad.topon.custom.yt;

/**
 * 优推广告错误码
 */
public class YtErrorType {
    //以下用优推广告错误码定义，

    public static final int ERROR_TYPE_BASE = 393216;

    /**
     * 初始化参数出错
     */
    public static final int ERROR_TYPE_PARAMS = 393217;

    /**
     * 广告加载失败
     */
    public static final int ERROR_TYPE_LOAD = 393218;

    /**
     * 视频播放错误
     */
    public static final int ERROR_TYPE_VIDEO = 393219;

}
