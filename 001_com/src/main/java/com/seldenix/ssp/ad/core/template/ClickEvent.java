/*
 * Template click event carrying touch-down and touch-up coordinates plus an optional sub-element
 * value.
 */
package com.seldenix.ssp.ad.core.template;

import android.os.Bundle;

public final class ClickEvent extends TemplateEvent {
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public ClickEvent(String name, Bundle bundle) {
        super(name, bundle);
    }

    @Override
    public final void parse() {
        // Each coordinate defaults to 0 when absent; the dispatcher builds its down and up points
        // from these.
        this.downX = this.data.getInt("downX", 0);
        this.downY = this.data.getInt("downY", 0);
        this.upX = this.data.getInt("upX", 0);
        this.upY = this.data.getInt("upY", 0);
    }

    public final String getSub() {
        // Returns an empty string, not null, when "sub" is absent.
        return this.data.getString("sub", "");
    }
}
