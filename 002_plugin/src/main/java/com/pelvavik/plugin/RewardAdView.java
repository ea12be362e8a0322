/*
 * Reward ad built on BaseAdView. It stores show, close and click listeners and supplies
 * RewardAdRenderer as its renderer.
 */
package com.pelvavik.plugin;

public class RewardAdView extends BaseAdView implements RewardAd {
    public AdShowListener showListener;
    public AdCloseListener closeListener;
    public AdClickListener clickListener;

    public RewardAdView(AdRequestContext context) {
        super(context);
    }

    @Override
    public void setShowListener(AdShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void setCloseListener(AdCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void setClickListener(AdClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public AdRenderer createRenderer() {
        return new RewardAdRenderer(this);
    }
}
