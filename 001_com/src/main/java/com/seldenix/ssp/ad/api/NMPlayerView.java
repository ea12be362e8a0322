/*
 * A FrameLayout that holds a native ad's data and turns the data's VideoListener events into
 * NMAPAdNativeVideoViewListener calls. Setting a listener installs a forwarding adapter on adData.
 * When adData is null, the listener is only stored and never called.
 */
package com.seldenix.ssp.ad.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.seldenix.ssp.ad.api.n.SANativeFeedAdData;

/**
 * 原生广告的视频区域：把素材的视频播放状态转给监听。
 */
public class NMPlayerView extends FrameLayout {
    public final SANativeFeedAdData adData;
    /**
     * Reassigning this field later does not redirect events, because the adapter calls the
     * listener that was passed to the setter.
     */
    public NMAPAdNativeVideoViewListener listener;

    public NMPlayerView(Context context, SANativeFeedAdData adData) {
        super(context);
        this.adData = adData;
    }

    public void setNMApAdNativeVideoviewListener(NMAPAdNativeVideoViewListener listener) {
        this.listener = listener;
        if (adData != null) {
            adData.setVideoListener(new SANativeFeedAdData.VideoListener() {
                @Override
                public void onVideoReady() {
                    listener.onVideoReady();
                }

                @Override
                public void onVideoStart() {
                    listener.onVideoStart();
                }

                @Override
                public void onVideoPause() {
                    listener.onVideoPause();
                }

                // Progress updates are dropped, since the target interface has no progress
                // callback.
                @Override
                public void onVideoProgressChange(long progress) {
                }

                @Override
                public void onVideoEnd() {
                    // onVideoEnd is reported as onVideoCompleted.
                    listener.onVideoCompleted();
                }

                @Override
                public void onVideoError(int code, String message) {
                    // Only the code is forwarded and the message is dropped. Implementers may
                    // leave onVideoError as its default no-op.
                    listener.onVideoError(code);
                }
            });
        }
    }

    /** 视频播放状态。 */
    public interface NMAPAdNativeVideoViewListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        default void onVideoError(int code) {
        }

        void onVideoCompleted();
    }
}
