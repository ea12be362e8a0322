package com.pelvavik.plugin;

public class PlayerControllerCallback implements PlayerListener {
    public final PlaybackState owner;

    public PlayerControllerCallback(PlaybackState state) {
        this.owner = state;
    }

    @Override
    public void onProgressUpdate(int progress) {
        PlaybackState ownerObj = this.owner;
        if (progress >= 0) {
            ownerObj.progress = progress;
        }
        PlaybackState ownerObj2 = this.owner;
        ownerObj2.status = 4;
        ownerObj2.update();
    }

    @Override
    public void onPlayStarted() {
        String videoUrl = this.owner.adContext.adData.videoUrl;
        boolean isFullVideo = SeekOperationToken.isCached(SeekOperationToken.appContext, videoUrl);
        PlaybackState ownerObj = this.owner;
        ownerObj.progress = 100;
        PlaybackState ownerObj2 = this.owner;
        ownerObj2.status = isFullVideo ? 1 : 8;
        ownerObj2.update();
        PlaybackPresenter adPresenter = this.owner.presenter;
        if (adPresenter != null) {
            adPresenter.ad.eventDispatcher.notifyStarted();
            adPresenter.ad.eventDispatcher.notifyShown();
        }
    }

    @Override
    public void onPlayPaused() {
        PlaybackState ownerObj = this.owner;
        ownerObj.status = 32;
        ownerObj.update();
    }

    @Override
    public void onPlayStopped() {
        PlaybackState ownerObj = this.owner;
        ownerObj.status = 0;
        ownerObj.update();
    }

    @Override
    public void onSeekTo(long seekPosition, int seekSource) {
        if (seekPosition > 0) {
            this.owner.adContext.appInfo.position = seekPosition;
        }
        PlaybackState ownerObj = this.owner;
        ownerObj.status = 4;
        ownerObj.update();
        PlaybackPresenter adPresenter = this.owner.presenter;
        if (adPresenter != null) {
            adPresenter.ad.eventDispatcher.notifySeek();
        }
    }

    @Override
    public void onPlayCompleted() {
        PlaybackState ownerObj = this.owner;
        ownerObj.status = 1;
        ownerObj.update();
        PlaybackPresenter adPresenter = this.owner.presenter;
        if (adPresenter != null) {
            adPresenter.ad.eventDispatcher.notifyCompleted();
        }
    }
}
