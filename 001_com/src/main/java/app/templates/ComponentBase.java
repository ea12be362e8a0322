/*
 * Declares an abstract renderer base that passes null to its superclass, and a nested abstract
 * layout component whose constructor passes null for both arguments.
 */
package app.templates;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;
import com.raldador.templatesdk.re.core.RenderException;

public abstract class ComponentBase extends AbstractComponentRenderer {
    protected ComponentBase() {
        super(null);
    }

    public abstract static class Placeholder2 extends LayoutComponent {
        protected Placeholder2() throws RenderException {
            super(null, null);
        }
    }
}
