/*
 * Abstract renderer base whose nested abstract config combines LayoutComponent layout handling
 * with the SixElements interface. Both constructors pass null to their superclasses.
 */
package app.templates;

import com.raldador.templatesdk.ad.api.content.SixElements;
import com.raldador.templatesdk.re.core.AbstractComponentRenderer;
import com.raldador.templatesdk.re.core.RenderException;

public abstract class BaseElementComponent extends AbstractComponentRenderer {

    protected BaseElementComponent() {
        super(null);
    }

    public static abstract class BaseElementConfig extends LayoutComponent implements SixElements {
        protected BaseElementConfig() throws RenderException {
            super(null, null);
        }
    }
}
