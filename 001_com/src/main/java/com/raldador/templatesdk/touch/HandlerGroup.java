/*
 * Collects components in registration order and destroys each in that order; the list is kept, so
 * a second destroy repeats every call.
 */
package com.raldador.templatesdk.touch;

import com.raldador.templatesdk.re.core.Destroyable;

import java.util.ArrayList;
import java.util.List;

public final class HandlerGroup implements Destroyable {
    public final List<Component> handlers = new ArrayList<>();

    public final void register(Component component) {
        handlers.add(component);
    }

    @Override
    public void destroy() {
        for(Component handler : handlers) {
            handler.destroy();
        }
    }
}
