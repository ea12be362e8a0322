package com.seldenix.ssp.ad.api.n;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.compat.SDKKeep;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-rendered feed ad. The caller builds the layout from these fields and registers its views.
 */
@SDKKeep
public interface SANativeFeedAdData extends SABaseAd {
    String getAppName();

    String getAppVersion();

    String getIconUrl();

    String getVideoUrl();

    String getAuthorName();
    //描述
    String getDescription();

    //获取隐私
    String getPrivacyUrl();

    String getImageUrl();

    /**
     * Returns a raw List, so the element type is not fixed here.
     */
    List getImageList();

    String getButtonText();
    Bitmap getIcon();

    String getAdTitle();

    /**
     * Passes touch coordinates to the ad.
     */
    void reportTouch(float x, float y);

    /**
     * clickViews is a raw ArrayList of the views that should count as ad clicks.
     */
    void registerView(Activity activity, View view,ViewGroup parent, ArrayList clickViews, InteractionListener listener);

    String getSource();
    //注销事件
    void unregisterView();
    /*************
     * Video *
     *************/
    /**
     * Set video play periphery listener
     * @param listener Video listener
     */
    void setVideoListener(VideoListener listener);

    void startDownload();
    /**
     * 暂停播放
     */
    void pauseVideo();

    void stopVideo();

    /**
     * The unit of the duration is not stated here.
     */
    long getVideoDuration();

    /**
     * Redeclared from SABaseAd without a new signature.
     */
    @Override
    void destroy();

    interface InteractionListener {
        /**
         * Ad show call back
         */
        void onAdShow();

        /**
         * Ad click call back
         */
        void onAdClick();

        void onAdError(int errCode, String errMsg);
    }

    interface VideoListener {
        /**
         * Video start play call back
         */
        void onVideoReady();
        /**
         * Video start playing call back
         */
        void onVideoStart();
        /**
         * Video pause playing call back
         */
        void onVideoPause();
        /**
         * When Ad video play progress change
         */
        void onVideoProgressChange(long progress);
        /**
         * Video play end call back
         */
        void onVideoEnd();
        /**
         * Video play error
         */
        void onVideoError(int code, String message);
    }

    /**
     * 下载监听
     */
    interface DownloadListener {
        /**
         * 下载开始
         */
        void onDownloadStart();

        /**
         * 下载进度
         * @param percent 百分比
         */
        void onDownloadProgress(int percent);

        /**
         * 下载完成
         */
        void onDownloadFinish();
    }
}
