/*
 * Abstract video renderer base whose constructor passes a null id upward.
 */
package app.templates;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;

public abstract class BaseVideoComponent extends AbstractComponentRenderer {

    protected BaseVideoComponent() {
        super(null);
    }
}
