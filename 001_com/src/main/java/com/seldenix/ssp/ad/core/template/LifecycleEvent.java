/*
 * Template lifecycle event whose parse reads one value chosen by the event name: display time,
 * visible ratio or focus state.
 */
package com.seldenix.ssp.ad.core.template;

import android.os.Bundle;

public final class LifecycleEvent extends TemplateEvent {
    public boolean hasFocus;
    public long showTime;
    public float visibleRatio;

    public LifecycleEvent(String name, Bundle bundle) {
        super(name, bundle);
    }

    @Override
    public final void parse() {
        String name = this.eventName;
        // The name must be non-null, since a switch on a null String throws; an unknown name
        // leaves every field at its default.
        switch (name) {
            case "showTimeDidChange":
                // Read as an int and widened to long; a missing key yields 0.
                this.showTime = this.data.getInt("time");
                break;
            case "showVisibleRatioChange":
                this.visibleRatio = this.data.getFloat("ratio");
                break;
            case "showStatusDidChange":
                this.hasFocus = this.data.getBoolean("hasFocus");
                break;
        }
    }
}
