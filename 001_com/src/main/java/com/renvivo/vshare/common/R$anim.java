/*
 * Static integer IDs for this module's window animation resources, resolved through Android
 * resources.
 */
package com.renvivo.vshare.common;

public final class R$anim {
    private R$anim() {
    }

    public static int window_ios_in = 2130772100;
    public static int window_ios_out = 2130772101;
}
