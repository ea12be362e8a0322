/*
 * Abstract text renderer base with a nested abstract LayoutComponent config. Its constructors pass
 * a null id, config and context upward.
 */
package app.templates;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;
import com.raldador.templatesdk.re.core.RenderException;

public abstract class BaseTextComponent extends AbstractComponentRenderer {

    protected BaseTextComponent() {
        super(null);
    }

    public static abstract class BaseTextConfig extends LayoutComponent {
        protected BaseTextConfig() throws RenderException {
            super(null, null);
        }
    }
}
