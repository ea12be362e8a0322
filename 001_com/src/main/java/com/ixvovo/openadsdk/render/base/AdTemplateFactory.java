/*
 * Drives the rendering of an ad template. render() reports the start, asks the subclass for the
 * view and the controller, makes the controller the view's callback, and reports success or
 * failure to ExposeManager and to the listener. showInContainer later adds the view, but only
 * while it has no parent. The listener can be replaced at any time and is passed on to the
 * controller once one exists.
 */
package com.ixvovo.openadsdk.render.base;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.report.ExposeManager;
import com.ixvovo.openadsdk.view.InsightAdView;

/**
 * Builds the interstitial template: render() makes the view and its controller, and the host puts
 * the view on screen with showInContainer once render success is reported.
 */
public abstract class AdTemplateFactory {

    protected final Context context;
    protected final AdSlot adSlot;
    protected final INativeAd nativeAd;
    protected ITemplateInteractionListener listener;
    protected InsightAdView adView;
    /**
     * Set only when render() reaches createController. A listener set before then is stored here
     * and applied by render().
     */
    private BaseAdController baseController;

    public AdTemplateFactory(Context context, AdSlot adSlot, INativeAd nativeAd, ITemplateInteractionListener listener) {
        this.context = context;
        this.adSlot = adSlot;
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    public abstract InsightAdView createView(Context context);

    public abstract BaseAdController createController(Context context);

    public void setInteractionListener(ITemplateInteractionListener listener) {
        this.listener = listener;
        if (baseController != null) {
            baseController.setListener(listener);
        }
    }

    public void render() {
        // The start report is sent before the try block, so every render attempt is counted,
        // including failed ones.
        ExposeManager.getInstance().reportStartRender((AdData) nativeAd);
        try {
            adView = createView(context);
            baseController = createController(context);
            baseController.setListener(listener);
            baseController.setupViews();
            // The callback is set last, so the view calls back only into a controller whose views
            // are already set up.
            adView.setCallback(baseController);
        } catch (RuntimeException e) {
            ExposeManager.getInstance().reportRenderFailed((AdData) nativeAd);
            if (listener != null) {
                listener.onAdRenderFail(new AdError(20001, "render failed: " + e.getMessage()));
            }
            return;
        }
        ExposeManager.getInstance().reportRenderSuccess((AdData) nativeAd);
        if (listener != null) {
            listener.onAdRenderSuccess();
        }
    }

    public void showInContainer(ViewGroup container) {
        // Nothing happens if no view was created. A view that already has a parent is skipped, so
        // repeated calls add it only once.
        if (adView != null && adView.getParent() == null) {
            container.addView(adView);
        }
    }
}
