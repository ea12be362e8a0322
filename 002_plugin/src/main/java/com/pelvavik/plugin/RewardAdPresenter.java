package com.pelvavik.plugin;

/**
 * A presenter of a reward ad: the ad's show is passed on once, clicks only while it is open, and
 * a close tears the presenter down.
 */
public abstract class RewardAdPresenter extends MediaPresenter {
    public AdWrapper ad;
    public boolean rewarded;
    public boolean shown;
    public boolean closed;

    public boolean interceptShow() {
        if (shown) {
            return true;
        }
        shown = true;
        return false;
    }

    public boolean interceptClick() {
        return closed;
    }

    public void handleClose() {
        closed = true;
        destroy();
    }
}
