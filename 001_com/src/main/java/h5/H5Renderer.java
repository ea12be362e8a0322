/*
 * Answers every renderer request with EmptyRendererProvider.emptyRenderer and never looks at the
 * ContextHolder it receives.
 */
package h5;

import com.raldador.templatesdk.re.core.ContextHolder;
import com.raldador.templatesdk.re.core.EmptyRendererProvider;
import com.raldador.templatesdk.re.core.Renderer;
import com.raldador.templatesdk.re.core.RendererProvider;

/**
 * H5 平台的渲染器提供者：这一版本只渲染原生模板，H5 模板按无效模板处理。
 */
public final class H5Renderer implements RendererProvider {
    @Override
    public Renderer getRenderer(ContextHolder contextHolder) {
        return EmptyRendererProvider.emptyRenderer;
    }
}
