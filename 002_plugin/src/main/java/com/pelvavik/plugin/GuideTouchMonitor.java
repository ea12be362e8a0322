package com.pelvavik.plugin;

/**
 * Stops the slide guide animation of a VideoPresenter once the user touches the guide.
 */
public class GuideTouchMonitor {
    public final VideoPresenter presenter;

    public GuideTouchMonitor(VideoPresenter presenter) {
        this.presenter = presenter;
    }

    public void onTouched() {
        SlideGuideView guideView = ((GuideViewHolder) presenter.viewHolder).guideView;
        guideView.animating = false;
        if (guideView.animator != null) {
            guideView.animator.end();
        }
    }
}
