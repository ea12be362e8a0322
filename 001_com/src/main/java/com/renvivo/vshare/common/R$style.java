package com.renvivo.vshare.common;

/**
 * Static integer ID for the module's IOSAnimStyle style resource, resolved through Android
 * resources.
 */
public final class R$style {
    private R$style() {
    }

    public static int IOSAnimStyle = 2132017526;
}
