/*
 * Renders an ad into a view tree in a fixed order. render copies the context, listener and style
 * out of the RenderContext, builds the config, asks the subclass for a view holder, binds it, then
 * hands the render size to the media hook. Subclasses fill the holder and the hooks. addComponent
 * asks the registry of the bound RenderContext for each component's view and adds it to the root,
 * and destroy detaches that root from its parent.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the ad presenters: creates a view holder, binds it, renders the components into its
 * root and tears it down.
 */
public abstract class ComponentPresenter {
    public Context context;
    public ComponentViewHolder viewHolder;
    public RenderContext renderContext;
    public PresenterConfig config;
    public PresenterListener listener;
    public AdStyle adStyle;

    /**
     * Renders the ad of renderContext into size; the returned holder's root is the view to show.
     */
    public ComponentViewHolder render(@NonNull RenderContext renderContext, RenderSize size) {
        // Context is set before createViewHolder and bindView, so those and their hooks can
        // already call dp or requireContext.
        this.context = renderContext.context;
        this.listener = renderContext.listener;
        this.adStyle = renderContext.style;
        this.config = createConfig();
        ComponentViewHolder holder = createViewHolder();
        bindView(holder, renderContext);
        onRender(size);
        return holder;
    }

    @NonNull
    public abstract ComponentViewHolder createViewHolder();

    @NonNull
    public PresenterConfig createConfig() {
        return new PresenterConfig();
    }

    public void bindView(@NonNull ComponentViewHolder holder, @NonNull RenderContext renderContext) {
        // This is the only place renderContext is stored, so addComponent needs a holder to have
        // been bound first.
        this.viewHolder = holder;
        this.renderContext = renderContext;
        onBindView(holder, renderContext);
    }

    public void onBindView(@NonNull ComponentViewHolder viewHolder, @NonNull RenderContext renderContext) {
    }

    public void onRender(RenderSize renderSize) {
        // The media size keeps the render width and height unchanged.
        onMediaBind(new MediaSize(renderSize.width, renderSize.height));
    }

    public void onMediaBind(MediaSize config) {
    }

    public abstract void addCloseButton();

    public abstract void addLogoView();

    public void addComponent(View root, ComponentId id, ComponentParams params) {
        // A null id, as kindOf gives for a type with no entry, adds nothing.
        if (id == null) {
            return;
        }
        // root must be a ViewGroup, and params.spec supplies its layout params.
        View view = renderContext.componentRegistry.createView(this, id);
        ((ViewGroup) root).addView(view, params.spec.toLayoutParams());
    }

    public void resume() {
    }

    public void onPause() {
    }

    public void destroy() {
        // This only detaches the root. The fields keep their values.
        if (viewHolder != null && viewHolder.root != null && viewHolder.root.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewHolder.root.getParent()).removeView(viewHolder.root);
        }
    }

    public int dp(double value) {
        return Utils.dp2px(requireContext(), (float) value);
    }

    @NonNull
    public Context requireContext() {
        // context stays null until render runs.
        if (context == null) {
            throw new IllegalStateException("presenter is not rendering");
        }
        return context;
    }

    /**
     * Width and height of a width × height media scaled to fit inside maxWidth × maxHeight; a
     * missing size keeps the bounds.
     */
    public int[] fitSize(int maxWidth, int maxHeight, int width, int height) {
        // Example: bounds 300×200 and media 600×300 give a scale of min(0.5, 0.667) = 0.5, so the
        // result is 300×150.
        if (maxWidth <= 0 || width <= 0 || height <= 0) {
            return new int[]{maxWidth, maxHeight};
        }
        float scale = (float) maxWidth / width;
        // A maxHeight of zero or less bounds the width only.
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / height);
        }
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }
}
