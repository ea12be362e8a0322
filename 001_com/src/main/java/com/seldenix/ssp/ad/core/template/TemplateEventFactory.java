/*
 * Maps a type string to its event class: "lifecycle", "video" or "click"; any other type yields
 * null, which the dispatcher ignores.
 */
package com.seldenix.ssp.ad.core.template;

import android.os.Bundle;

public abstract class TemplateEventFactory {
    public static TemplateEvent create(String type, String name, Bundle bundle) {
        // The type must be non-null, because equals is called on it.
        if (type.equals("lifecycle")) {
            return new LifecycleEvent(name, bundle);
        }
        if (type.equals("video")) {
            return new TemplateVideoEvent(name, bundle);
        }
        if (type.equals("click")) {
            return new ClickEvent(name, bundle);
        }
        return null;
    }
}
