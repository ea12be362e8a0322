/*
 * Renders a JSON template string into a component tree. A TemplateParser resolves the root node,
 * each component source it iterates is visited into that root, and the finished tree is stored in
 * view. The same string is then parsed again as an action configuration and attached to the tree.
 * Parse errors surface as RenderException, with separate messages for layout and action failures.
 */
package app.template;

import android.content.Context;
import android.view.ViewGroup;

import com.raldador.templatesdk.re.core.ComponentSource;
import com.raldador.templatesdk.re.core.ComponentTree;
import com.raldador.templatesdk.re.core.ContextHolder;
import com.raldador.templatesdk.re.core.RenderException;
import com.raldador.templatesdk.re.core.RenderRequest;
import com.raldador.templatesdk.re.core.SourceException;
import com.raldador.templatesdk.re.core.ViewRenderer;

import action.config.ActionConfig;

public final class TemplateViewFactory extends ViewRenderer {
    public ComponentTree view;

    public TemplateViewFactory(ContextHolder contextHolder) {
        super(contextHolder);
    }

    @Override
    public final Class getModelClass() {
        // Declares String as the model type, which matches the cast in renderContent.
        return String.class;
    }

    @Override
    public final ComponentTree renderContent(Context context, ViewGroup parentView, Object models, RenderRequest renderRequest) throws RenderException {
        return createView((String) models, renderRequest);
    }

    public final ComponentTree createView(String templateContent, RenderRequest request) throws RenderException {
        try {
            TemplateParser parser = new TemplateParser(templateContent, request);
            ComponentTree.ComponentNode root = parser.resolve();

            for (ComponentSource source : (Iterable<ComponentSource>) parser) {
                parser.visit(root, source);
            }

            view = new ComponentTree(root);
        } catch (SourceException e) {
            throw new RenderException("invalid template", e);
        }

        try {
            ActionConfig eventSource = new ActionConfig(templateContent);
            // view is assigned before the actions are parsed, so an action failure still leaves
            // the new tree in the field, without its action config.
            view.actionConfig = eventSource;
        } catch (Exception e) {
            throw new RenderException("invalid template actions", e);
        }

        return view;
    }

}
