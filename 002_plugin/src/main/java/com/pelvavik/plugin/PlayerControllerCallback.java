/*
 * Passes player events into a PlaybackState by setting its status code, and sometimes its
 * progress, then calling update(). For start, seek and completion it also notifies the attached
 * presenter's ad event dispatcher, if a presenter is present.
 */
package com.pelvavik.plugin;

public class PlayerControllerCallback implements PlayerListener {
    public final PlaybackState owner;

    public PlayerControllerCallback(PlaybackState state) {
        this.owner = state;
    }

    @Override
    public void onProgressUpdate(int progress) {
        // Negative progress is ignored and the last value kept, but status still becomes 4.
        if (progress >= 0) {
            this.owner.progress = progress;
        }
        this.owner.status = 4;
        this.owner.update();
    }

    @Override
    public void onPlayStarted() {
        String videoUrl = this.owner.adContext.adData.videoUrl;
        // Status is 1 when the video URL is cached and 8 otherwise; progress is 100 in both cases.
        boolean isFullVideo = SeekOperationToken.isCached(SeekOperationToken.appContext, videoUrl);
        this.owner.progress = 100;
        this.owner.status = isFullVideo ? 1 : 8;
        this.owner.update();
        PlaybackPresenter adPresenter = this.owner.presenter;
        if (adPresenter != null) {
            // Started is notified before shown.
            adPresenter.ad.eventDispatcher.notifyStarted();
            adPresenter.ad.eventDispatcher.notifyShown();
        }
    }

    @Override
    public void onPlayPaused() {
        this.owner.status = 32;
        this.owner.update();
    }

    @Override
    public void onPlayStopped() {
        this.owner.status = 0;
        this.owner.update();
    }

    @Override
    public void onSeekTo(long seekPosition, int seekSource) {
        // Non-positive seek positions are not stored in appInfo.
        if (seekPosition > 0) {
            this.owner.adContext.appInfo.position = seekPosition;
        }
        this.owner.status = 4;
        this.owner.update();
        PlaybackPresenter adPresenter = this.owner.presenter;
        if (adPresenter != null) {
            adPresenter.ad.eventDispatcher.notifySeek();
        }
    }

    @Override
    public void onPlayCompleted() {
        this.owner.status = 1;
        this.owner.update();
        PlaybackPresenter adPresenter = this.owner.presenter;
        if (adPresenter != null) {
            adPresenter.ad.eventDispatcher.notifyCompleted();
        }
    }
}
