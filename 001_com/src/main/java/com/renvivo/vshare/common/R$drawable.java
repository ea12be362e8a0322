/*
 * Static integer IDs for the module's default avatar, empty, error and placeholder images,
 * resolved through Android resources.
 */
package com.renvivo.vshare.common;

public final class R$drawable {
    private R$drawable() {
    }

    public static int default_avatar = 2131231145;
    public static int default_empty_data = 2131231146;
    public static int default_error = 2131231147;
    public static int default_image_error = 2131231148;
    public static int default_image_placeholder = 2131231149;
}
