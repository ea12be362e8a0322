package app.templates;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;

public abstract class BaseComponent extends AbstractComponentRenderer {

    protected BaseComponent() {
        // super takes the component id, and these base types always pass null.
        super(null);
    }
}
