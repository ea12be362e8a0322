/*
 * Base of the template ad builders: subclasses supply the root view and the controller, and render
 * joins the two. render reports the start, creates the container and then the controller, hands it
 * the listener, and lets it build its views and bind media. It then makes the controller the
 * container's callback so that attach and detach reach it. Any RuntimeException on that path leads
 * to a render-failed report, onAdRenderFail with code 20001 and a null result. Otherwise a success
 * report and onAdRenderSuccess follow.
 */
package com.ixvovo.openadsdk.core.template;

import android.content.Context;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.report.ExposeManager;
import com.ixvovo.openadsdk.view.InsightAdView;

/**
 * Builds a template ad: the root view first, then the controller that fills it.
 */
public abstract class AdTemplateFactory {

    protected final Context context;
    protected final AdSlot slot;
    protected final INativeAd ad;
    protected final ITemplateInteractionListener listener;
    /**
     * Assigned by render before createTemplate runs, so a subclass can pass it to the controller
     * it builds.
     */
    protected InsightAdView container;

    public AdTemplateFactory(Context context, AdSlot slot, INativeAd ad, ITemplateInteractionListener listener) {
        this.context = context;
        this.slot = slot;
        this.ad = ad;
        this.listener = listener;
    }

    public abstract InsightAdView createAdView(Context context);

    public abstract BaseAdController createTemplate(Context context);

    /**
     * Returns the filled root view, ready to be added to the host's layout; null when rendering
     * failed (the listener then got onAdRenderFail).
     */
    public InsightAdView render() {
        ExposeManager.getInstance().reportStartRender((AdData) ad);
        try {
            container = createAdView(context);
            BaseAdController controller = createTemplate(context);
            controller.setListener(listener);
            controller.initViews();
            controller.bindMedia();
            // Done last, so the controller receives attach and detach only after its views and
            // media are bound.
            container.setCallback(controller);
        } catch (RuntimeException e) {
            ExposeManager.getInstance().reportRenderFailed((AdData) ad);
            if (listener != null) {
                listener.onAdRenderFail(new AdError(20001, "render failed: " + e.getMessage()));
            }
            return null;
        }
        ExposeManager.getInstance().reportRenderSuccess((AdData) ad);
        if (listener != null) {
            listener.onAdRenderSuccess();
        }
        return container;
    }
}
