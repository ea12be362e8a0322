/*
 * Abstract icon renderer base with a nested abstract LayoutComponent config. Its constructors pass
 * a null id, config and context to their superclasses.
 */
package app.templates;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;
import com.raldador.templatesdk.re.core.RenderException;

public abstract class BaseIconComponent extends AbstractComponentRenderer {

    protected BaseIconComponent() {
        super(null);
    }

    public static abstract class BaseIconConfig extends LayoutComponent {
        protected BaseIconConfig() throws RenderException {
            super(null, null);
        }
    }
}
