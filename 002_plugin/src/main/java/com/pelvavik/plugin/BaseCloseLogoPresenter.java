/*
 * Presenter base that adds a 20dp square close button and a 43x15dp logo to the root view, taking
 * each component's kind from the render context's registry. Its config is an ExpressAdConfig.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;

public abstract class BaseCloseLogoPresenter extends ComponentPresenter {

    public void addCloseButton() {
        // The concrete close component comes from the registry's mapping for CLOSE, not from a
        // fixed id.
        ComponentId closeComponentType = renderContext.componentRegistry.kindOf(ComponentType.CLOSE);
        LayoutSpec closeButtonBuilder = new LayoutSpec()
                .withWidth(dp(20.0))
                .withHeight(dp(20.0));
        ComponentParams closeButtonParams = new ComponentParams(closeButtonBuilder);
        addComponent(viewHolder.root, closeComponentType, closeButtonParams);
    }

    public void addLogoView() {
        ComponentId logoViewComponentType = renderContext.componentRegistry.kindOf(ComponentType.LOGO);
        LayoutSpec logoViewBuilder = new LayoutSpec()
                .withWidth(dp(43.0))
                .withHeight(dp(15.0));
        ComponentParams logoViewParams = new ComponentParams(logoViewBuilder);
        addComponent(viewHolder.root, logoViewComponentType, logoViewParams);
    }

    @NonNull
    @Override
    public PresenterConfig createConfig() {
        return new ExpressAdConfig();
    }


    @Override
    public void onBindView(@NonNull ComponentViewHolder viewHolder, @NonNull RenderContext bindContext) {
        // onBindView casts config to ExpressAdConfig, which matches what createConfig returns
        // here.
        if (RenderMode.MATCH == ((ExpressAdConfig) this.config).mode) {
            String.valueOf(((ExpressAdConfig) this.config).mode);
        }
    }
}
