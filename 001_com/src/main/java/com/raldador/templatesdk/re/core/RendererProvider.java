package com.raldador.templatesdk.re.core;

/**
 * renderer provider
 */
public interface RendererProvider {

    /**
     * get renderer for the given context holder
     */
    Renderer getRenderer(ContextHolder contextHolder);
}
