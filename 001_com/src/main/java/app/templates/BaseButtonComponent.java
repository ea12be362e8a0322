package app.templates;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;

public abstract class BaseButtonComponent extends AbstractComponentRenderer {

    protected BaseButtonComponent() {
        // super takes the component id, and this base type always passes null.
        super(null);
    }

    public static abstract class BaseButtonConfig extends LayoutComponent {
        protected BaseButtonConfig() {
            // The base config is built with no source config and no context.
            super(null, null);
        }
    }
}
