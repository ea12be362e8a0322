/*
 * show renders the reward template. It reports the render start and lets the subclass create the
 * root view and the controller. It then gives the controller the listener, binds its views and
 * makes the controller the root view's callback. The result is reported both to ExposeManager and
 * to the listener, and any RuntimeException in those steps becomes render failure code 20001.
 * attachToContainer then adds the view to a container at full size, at most once. setListener also
 * updates a controller that already exists.
 */
package com.ixvovo.openadsdk.ui.base;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.FanTiAppConfig;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.report.ExposeManager;
import com.ixvovo.openadsdk.view.InsightAdView;

/**
 * Builds the reward template: show() makes the root view and binds the controller, and the host
 * attaches the view once render success is reported.
 */
public abstract class AdTemplateFactory {

    protected final Context context;
    protected final AdSlot slot;
    protected final INativeAd ad;
    protected ITemplateInteractionListener listener;
    protected FanTiAppConfig config;
    protected InsightAdView view;
    protected BaseAdController controller;

    public AdTemplateFactory(Context context, AdSlot slot, INativeAd ad, ITemplateInteractionListener listener) {
        this.context = context;
        this.slot = slot;
        this.ad = ad;
        this.listener = listener;
    }

    public abstract InsightAdView createAdView(Context context);

    public abstract BaseAdController attachRewardView(Context context);

    public void setListener(ITemplateInteractionListener listener) {
        this.listener = listener;
        // Keeps the controller in step when the listener is replaced after show.
        if (controller != null) {
            controller.setListener(listener);
        }
    }

    public void setConfig(FanTiAppConfig config) {
        this.config = config;
    }

    public void show() {
        ExposeManager.getInstance().reportStartRender((AdData) ad);
        try {
            view = createAdView(context);
            controller = attachRewardView(context);
            // The listener reaches the controller before bindViews, so events raised while binding
            // already go to the host.
            controller.setListener(listener);
            controller.bindViews();
            // The callback is set last, so the controller's onAttached, and with it the exposure,
            // can only fire after binding has succeeded.
            view.setCallback(controller);
        } catch (RuntimeException e) {
            ExposeManager.getInstance().reportRenderFailed((AdData) ad);
            if (listener != null) {
                // Example: an exception with message "x" gives AdError(20001, "render failed: x").
                listener.onAdRenderFail(new AdError(20001, "render failed: " + e.getMessage()));
            }
            return;
        }
        ExposeManager.getInstance().reportRenderSuccess((AdData) ad);
        if (listener != null) {
            listener.onAdRenderSuccess();
        }
    }

    public void attachToContainer(ViewGroup container) {
        // Adds nothing when render failed or the view already has a parent, so a repeated call
        // does not hit addView's error for a view that already has a parent.
        if (view != null && view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
