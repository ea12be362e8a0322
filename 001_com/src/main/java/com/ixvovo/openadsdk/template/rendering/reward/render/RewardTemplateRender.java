/*
 * Builds the reward ad's views for the template factory. createAdView supplies a full-size
 * RewardAdView container. attachRewardView creates the RewardVerticalAdView controller, inflates
 * that controller's layout and adds it to the inherited view. The controller and the RewardAdView
 * are each created once and reused on later calls. The auto-close and exit-dialog methods forward
 * to the controller and do nothing until attachRewardView has created it.
 */
package com.ixvovo.openadsdk.template.rendering.reward.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.ui.base.AdTemplateFactory;
import com.ixvovo.openadsdk.ui.base.BaseAdController;
import com.ixvovo.openadsdk.template.rendering.reward.RewardAdView;
import com.ixvovo.openadsdk.template.rendering.reward.view.AbstractRewardAdView;
import com.ixvovo.openadsdk.template.rendering.reward.view.RewardVerticalAdView;
import com.ixvovo.openadsdk.view.InsightAdView;

public class RewardTemplateRender extends AdTemplateFactory {

    /**
     * Created on the first createAdView call and returned again on every later call.
     */
    private RewardAdView rewardView;

    public RewardTemplateRender(Context context, AdSlot slot, INativeAd ad, ITemplateInteractionListener listener) {
        super(context, slot, ad, listener);
    }

    @Override
    public BaseAdController attachRewardView(Context context) {
        if (controller == null) {
            controller = new RewardVerticalAdView(this.context, view, slot, ad);
        }
        // The layout is inflated without a parent, using the stored factory context, and then
        // added to the inherited view; each call adds a fresh copy even when the controller is
        // reused.
        View rewardView = LayoutInflater.from(this.context).inflate(((AbstractRewardAdView) controller).getLayoutRes(), null);
        view.addView(rewardView);
        return controller;
    }

    @Override
    public InsightAdView createAdView(Context context) {
        if (rewardView == null) {
            rewardView = new RewardAdView(this.context);
        }
        rewardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rewardView;
    }

    public void setAutoCloseEnabled(boolean enabled) {
        if (controller != null) {
            ((AbstractRewardAdView) controller).setAutoCloseEnabled(enabled);
        }
    }

    public void showExitDialog() {
        if (controller != null) {
            ((AbstractRewardAdView) controller).showExitDialog();
        }
    }
}
