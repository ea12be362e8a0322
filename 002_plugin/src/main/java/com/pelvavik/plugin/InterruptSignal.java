package com.pelvavik.plugin;

import java.io.IOException;

/**
 * Thrown to stop a download's reads once it is interrupted.
 */
public class InterruptSignal extends IOException {
    public static final InterruptSignal INSTANCE = new InterruptSignal();

    private InterruptSignal() {
        super("Interrupted");
    }
}
