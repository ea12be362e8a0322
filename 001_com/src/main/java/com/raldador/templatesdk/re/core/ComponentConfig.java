/*
 * Wraps a JSON object as a component's configuration and treats it as invalid when getChildren
 * holds a null entry.
 */
package com.raldador.templatesdk.re.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ComponentConfig implements Validatable {

    public final JSONObject json;

    public ComponentConfig(JSONObject json) {
        this.json = json;
    }

    @Override
    public boolean isValid() {
        // The base getChildren returns a new empty list, so isValid is true unless a subclass
        // overrides it.
        for (Object item : getChildren()) {
            if (item == null) {
                return false;
            }
        }
        return true;
    }

    public List getChildren() {
        return new ArrayList();
    }
}
