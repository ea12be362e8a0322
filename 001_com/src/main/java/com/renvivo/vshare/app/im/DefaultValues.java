/*
 * Returns value unless it is null, else defaultObj, and throws NullPointerException naming
 * defaultObj when both are null.
 */
package com.renvivo.vshare.app.im;

import java.util.Objects;

public abstract class DefaultValues {
    public static Object firstNonNull(Object value, Object defaultObj) {
        if (value != null) {
            return value;
        }
        return Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
