package com.ixvovo.openadsdk.template.rendering.reward;

import android.content.Context;

import com.ixvovo.openadsdk.view.InsightAdView;

/**
 * Root of a reward ad inside RewardAdActivity.
 */
public class RewardAdView extends InsightAdView {
    public RewardAdView(Context context) {
        super(context);
    }
}
