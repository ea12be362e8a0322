package com.my.adpoymer.ad.tailor.listener;

/**
 * 统一广告 视频播放监听
 */
public interface TailorVideoPlayListener {
    /**
     * 视频播放完成
     */
    void onVideoPlayComplete();

    /**
     * 视频播放出错
     */
    void onVideoPlayError(int errorCode, int extra);

    /**
     * 视频播放暂停
     */
    void onVideoPlayPause();

    /**
     * 视频加载就绪
     */
    void onVideoPlayReady();

    /**
     * 视频播放恢复
     */
    void onVideoPlayResume();

    /**
     * 视频开始播放
     */
    void onVideoPlayStart();
}
