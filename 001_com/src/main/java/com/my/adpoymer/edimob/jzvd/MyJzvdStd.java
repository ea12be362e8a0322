package com.my.adpoymer.edimob.jzvd;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.my.adpoymer.edimob.model.edimob.BidObject;

/**
 * Video of an ADX ad: prepared ahead (startPreloading) and played when the ad shows.
 */
public class MyJzvdStd extends FrameLayout {

    /**
     * The player behind the view.
     */
    public static class MediaInterface {
        private final VideoView videoView;

        MediaInterface(VideoView videoView) {
            this.videoView = videoView;
        }

        public void release() {
            videoView.stopPlayback();
        }
    }

    protected final BidObject bidObject;
    protected final VideoView videoView;
    public final MediaInterface mediaInterface;
    private String url;

    public MyJzvdStd(Context context, BidObject bidObject) {
        super(context);
        this.bidObject = bidObject;
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaInterface = new MediaInterface(videoView);
    }

    public void setUp(String url, String title) {
        this.url = url;
    }

    public void startPreloading() {
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
        }
    }

    public void startVideoAfterPreloading() {
        videoView.start();
    }

    public void startVideo() {
        startPreloading();
        startVideoAfterPreloading();
    }

    public void reset() {
        videoView.stopPlayback();
    }
}
