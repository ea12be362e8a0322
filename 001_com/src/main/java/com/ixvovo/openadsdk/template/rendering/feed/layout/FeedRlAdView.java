/*
 * Sizes a feed ad's container to one third of the screen width with a 16:9 height, and decides
 * which views take clicks depending on whether touch-jump is on for this ad and slot. Each
 * override of adjustLayout, onViewsBound and onViewsReset runs the superclass first, then applies
 * its own change on top.
 */
package com.ixvovo.openadsdk.template.rendering.feed.layout;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.constant.log.LogTag;
import com.ixvovo.openadsdk.jump.TouchJumpHelper;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.template.rendering.feed.FeedAdListener;

/**
 * 广告区域宽度为屏幕宽度的1/3, 高度按16:9计算
 */
public class FeedRlAdView extends FeedAdView {

    public FeedRlAdView(Context context, FeedAdListener listener, AdSlot slot, INativeAd adData) {
        super(context, listener, slot, adData);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();

        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        // Integer division truncates. For example, a 1080 px wide screen gives a width of 360 and
        // a height of 360*9/16 = 202.
        final int realWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        final int realHeight = realWidth * 9 / 16;

        // Without layout params nothing is resized, and the container keeps the size set in its
        // layout.
        if (params != null) {
            params.width = realWidth;
            params.height = realHeight;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_rl;
    }

    @Override
    public boolean isLogoViewMatchContent() {
        return false;
    }

    @Override
    public void onViewsBound() {
        super.onViewsBound();
        updateTouchJumpState();
    }

    @Override
    public void onViewsReset() {
        super.onViewsReset();
        updateTouchJumpState();
    }

    /**
     * When touch-jump is enabled, only touchView is bound and the flag is set. Otherwise touchView
     * is unbound and the container and logo take clicks instead. A null slot is checked with an
     * empty slot id.
     */
    private void updateTouchJumpState() {
        String slotId = slot != null ? slot.getSlotId() : "";
        // The cast assumes adData is an AdData; any other INativeAd implementation throws
        // ClassCastException here.
        if (TouchJumpHelper.isTouchJumpEnable((AdData) adData, slotId)) {
            LogUtil.debug(LogTag.TAG, "isTouchJumpEnable: true, slotId = " + slotId);
            bindClickView(touchView);
            touchJumpEnabled = true;
        } else {
            unbindClickView(touchView);
            bindClickView(adContainer);
            bindClickView(logoView);
        }
    }
}
