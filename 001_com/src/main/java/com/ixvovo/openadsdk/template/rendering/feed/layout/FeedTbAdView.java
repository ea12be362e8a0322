/*
 * Sizes a feed ad from the view's own measured size rather than the screen. Each width change is
 * recorded, and a resize is posted to contentView's queue. That resize gives the ad container the
 * content width minus 1dp per side and a 16:9 height based on the full width. It then shrinks the
 * content view by whatever extra height the container currently has over that target. Click
 * binding follows the touch-jump check after bind and reset, as in the sibling layouts.
 */
package com.ixvovo.openadsdk.template.rendering.feed.layout;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.constant.log.LogTag;
import com.ixvovo.openadsdk.jump.TouchJumpHelper;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.template.rendering.feed.FeedAdListener;
import com.ixvovo.openadsdk.util.DimenUtils;

/**
 * 根据尺寸变化调整内容区域, 广告区域高度按16:9计算
 */
public class FeedTbAdView extends FeedAdView {
    /**
     * Last size accepted from onSizeChanged; a width of 0 means none has been recorded yet.
     */
    private int contentWidth = 0;
    private int contentHeight = 0;

    public FeedTbAdView(Context context, FeedAdListener listener, AdSlot slot, INativeAd adData) {
        super(context, listener, slot, adData);
    }

    @Override
    public void adjustLayout() {
        // No sizing happens here; this layout waits for onSizeChanged to report real dimensions.
        super.adjustLayout();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad_tb;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.e(LogTag.TAG, "onSizeChanged: contentWidth = " + w + ", contentHeight = " + h);
        // Only a width change is acted on. A change in height alone is ignored, and contentHeight
        // keeps its older value.
        if (contentWidth != w) {
            contentWidth = w;
            contentHeight = h;
            // A zero or negative size is stored but does not trigger a resize.
            if (contentWidth > 0 && contentHeight > 0) {
                postContentResize();
            }
        }
    }

    private void postContentResize() {
        // Posting runs the resize on a later pass of the UI queue instead of changing layout
        // params inside the size callback.
        contentView.post(() -> {
            updateContentSize();
        });
    }

    private void updateContentSize() {
        final int contentPadding = (int) DimenUtils.dpToPx(context, 1);
        // For example, with contentWidth 1000 at density 2, the padding is 2 px, so realWidth is
        // 996 and realHeight is 1000*9/16 = 562.
        final int realWidth = contentWidth - contentPadding * 2;
        // 高度按完整内容宽度计算
        final int realHeight = contentWidth * 9 / 16;

        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        Log.e(LogTag.TAG, "resetContentView: contentWidth = " + realWidth + ", contentHeight = " + realHeight);
        if (params != null) {
            params.width = realWidth;
            params.height = realHeight;
        }

        if (isLogoViewMatchContent() && logoView != null) {
            ViewGroup.LayoutParams logoParams = logoView.getLayoutParams();
            if (logoParams != null) {
                logoParams.width = realWidth;
                logoParams.height = realHeight;
            }
        }

        // Unlike adContainer's params, contentView's params are used without a null check.
        contentView.getLayoutParams().width = contentWidth;
        int adContainerHeight = 0;
        // getHeight still reports the container's previous laid-out height. For example, 700
        // against a target of 562 removes 138 from contentHeight. A container not yet laid out
        // (0), or one no taller than the target, removes nothing.
        if (adContainer.getHeight() > 0 && adContainer.getHeight() - realHeight > 0) {
            adContainerHeight = adContainer.getHeight() - realHeight;
        }
        contentView.getLayoutParams().height = contentHeight - adContainerHeight;
        // A single layout request on contentView applies the params changed in place above.
        contentView.requestLayout();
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
     * is unbound and the container and logo take clicks. A null slot is checked as an empty id.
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
