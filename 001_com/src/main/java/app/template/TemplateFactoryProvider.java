/*
 * Supplies the template rendering SDK with a renderer: each getRenderer call builds a new
 * TemplateViewFactory bound to the given context holder.
 */
package app.template;

import com.raldador.templatesdk.re.core.ContextHolder;
import com.raldador.templatesdk.re.core.Renderer;
import com.raldador.templatesdk.re.core.RendererProvider;

public final class TemplateFactoryProvider implements RendererProvider {

    @Override
    public final Renderer getRenderer(ContextHolder contextHolder) {
        return new TemplateViewFactory(contextHolder);
    }
}
