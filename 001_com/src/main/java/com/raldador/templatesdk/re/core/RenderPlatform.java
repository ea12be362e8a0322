/*
 * Maps each rendering platform to the RendererProvider used for it; UNKNOWN uses a provider whose
 * renderer always throws RenderException.
 */
package com.raldador.templatesdk.re.core;

import h5.H5Renderer;
import app.template.TemplateFactoryProvider;

public enum RenderPlatform {
    UNKNOWN(new EmptyRendererProvider()),
    H5(new H5Renderer()),
    NATIVE(new TemplateFactoryProvider());

    public final RendererProvider rendererProvider;

    RenderPlatform(RendererProvider rendererProvider) {
        this.rendererProvider = rendererProvider;
    }
}
