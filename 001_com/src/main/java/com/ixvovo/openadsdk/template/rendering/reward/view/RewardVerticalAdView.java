/*
 * Concrete reward view that only supplies the vertical layout resource; all binding, countdown,
 * reward and exit-dialog behaviour comes from AbstractRewardAdView.
 */
package com.ixvovo.openadsdk.template.rendering.reward.view;

import android.content.Context;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.view.InsightAdView;

public class RewardVerticalAdView extends AbstractRewardAdView {

    public RewardVerticalAdView(Context context, InsightAdView adView, AdSlot slot, INativeAd ad) {
        super(context, adView, slot, ad);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fanti_xadsdk_layout_reward_ver;
    }

}
