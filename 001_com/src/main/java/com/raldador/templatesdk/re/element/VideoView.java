/*
 * A FrameLayout layer for a video. makeDefaultVideoInteractionView creates a VideoInteractionView
 * that fills the layer and hands it whatever getVideoController returns at that moment, so the
 * overlay can later read the duration and receive playback callbacks. getInteractionView exposes
 * that overlay.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.widget.FrameLayout;

import com.raldador.templatesdk.re.video.TVideoController;

import app.templates.ComponentBase;

/**
 * 视频图层
 */
public class VideoView extends FrameLayout {

    public VideoInteractionView interactionView;

    public VideoView(Context context, ComponentBase.Placeholder2 placeholder) {
        super(context);
        throw null;
    }

    public VideoInteractionView getInteractionView() {
        return interactionView;
    }

    public void makeDefaultVideoInteractionView() {
        this.interactionView = new VideoInteractionView(getContext());
        // The controller is passed once, at creation; a controller obtained later must be passed
        // with setVideoController.
        this.interactionView.setVideoController(getVideoController());
        this.interactionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        throw null;
    }


    public void setupVideoUrl(String url) {
        throw null;
    }

    public TVideoController getVideoController() {
        return null;
    }

}
