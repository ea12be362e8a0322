/*
 * Serializable holder of one key string. hashCode is derived from key alone, and equals accepts
 * any non-null object with the same hash code before falling back to identity.
 */
package io.openim.android.ouicore.ex;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

public class Ex implements Serializable {
    public String key;

    public Ex(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj != null) {
            if (hashCode() == obj.hashCode()) return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }


}
