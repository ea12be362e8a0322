package com.raldador.templatesdk.re.core;

/**
 * template renderer interface
 */
public interface Renderer {

    /**
     * render template to view
     *
     * @param req render request
     * @return rendered component tree
     * @throws RenderException throw exception when error happens
     */
    ComponentTree render(RenderRequest req) throws RenderException;
}
