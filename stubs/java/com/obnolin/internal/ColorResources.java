// Stand-in for part of the VerbAnr runtime (com.obnolin.internal): the switch LogUtil checks
// before logging; off unless set.
package com.obnolin.internal;

public final class ColorResources {

    public static volatile boolean enabled;

    private ColorResources() {
    }
}
