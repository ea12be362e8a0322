/*
 * Base for template events: holds the event name and its raw Bundle, which each subclass decodes
 * in parse before the dispatcher reads its fields.
 */
package com.seldenix.ssp.ad.core.template;

import android.os.Bundle;

import com.seldenix.ssp.ad.event.TemplateEventSource;

public abstract class TemplateEvent implements TemplateEventSource {
    public final Bundle data;
    public final String eventName;

    public TemplateEvent(String name, Bundle bundle) {
        this.eventName = name;
        this.data = bundle;
    }

    public final String getId() {
        // Null when the bundle has no "id" entry.
        return this.data.getString("id");
    }
}
