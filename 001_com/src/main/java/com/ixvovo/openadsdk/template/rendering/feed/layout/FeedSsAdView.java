/*
 * Sizes a feed ad's container to the screen width minus a 12dp margin on each side, with a 16:9
 * height. It resizes the logo to the same box when the base class says the logo matches the
 * content. Click binding follows the touch-jump check after views are bound or reset, the same way
 * as the other feed layouts.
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
import com.ixvovo.openadsdk.util.DeviceTypeUtils;

/**
 * 广告区域宽度为屏幕宽度减去两侧12dp边距, 高度按16:9计算
 */
public class FeedSsAdView extends FeedAdView {

    public FeedSsAdView(Context context, FeedAdListener listener, AdSlot slot, INativeAd adData) {
        super(context, listener, slot, adData);
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();

        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        // The dp value is cast to int before doubling. For example, at density 3, 12dp is 36 px,
        // so a 1080 px screen gives 1080-72 = 1008 wide and 1008*9/16 = 567 high.
        final int realWidth = context.getResources().getDisplayMetrics().widthPixels - (int)DeviceTypeUtils.dpToPx(12) * 2;
        final int realHeight = realWidth * 9 / 16;

        if (params != null) {
            params.width = realWidth;
            params.height = realHeight;
        }

        // This class does not override isLogoViewMatchContent, so the base class decides whether
        // the logo gets the container's size.
        if (isLogoViewMatchContent() && logoView != null) {
            ViewGroup.LayoutParams logoParams = logoView.getLayoutParams();
            if (logoParams != null) {
                logoParams.width = realWidth;
                logoParams.height = realHeight;
            }
        }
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

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_ss;
    }

    /**
     * If touch-jump is enabled for the ad and slot, only touchView is bound and the flag is set.
     * Otherwise touchView is unbound and the container and logo are bound. A null slot falls back
     * to an empty id.
     */
    private void updateTouchJumpState() {
        String slotId = slot != null ? slot.getSlotId() : "";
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
