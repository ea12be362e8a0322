package com.raldador.templatesdk.re.core;

/**
 * 空的Renderer实现
 */
public final class EmptyRendererProvider implements RendererProvider {

    /**
     * 空的Renderer实现
     */
    public final static class EmptyRenderer implements Renderer {

        @Override
        public ComponentTree render(RenderRequest context) throws RenderException {
            throw new RenderException("invalid renderer");
        }
    }

    /**
     * One shared renderer serves every holder, and each of its render calls throws
     * RenderException.
     */
    public static final Renderer emptyRenderer = new EmptyRenderer();

    @Override
    public Renderer getRenderer(ContextHolder contextHolder) {
        // Ignores contextHolder, so an unknown platform fails at render time rather than with
        // null.
        return emptyRenderer;
    }
}
