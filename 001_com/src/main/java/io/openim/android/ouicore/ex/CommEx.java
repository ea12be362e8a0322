/*
 * Serializable list-item holder with a sort letter, a key and sticky, selected and enabled flags.
 * Hashing uses only key, and equals treats any non-null object with a matching hash code as equal.
 */
package io.openim.android.ouicore.ex;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

@Deprecated
public class CommEx implements Serializable {
    /**
     * Stick title
     */
    public boolean isSticky = false;
    public String sortLetter;
    public String key;
    public boolean isSelect = false;
    public boolean isEnabled = true;

    public CommEx() {
    }

    /**
     * Returns true when a non-null object's hashCode matches the hash of key. Otherwise it falls
     * back to Object identity.
     */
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
