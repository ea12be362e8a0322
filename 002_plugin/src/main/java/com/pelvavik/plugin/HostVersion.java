package com.pelvavik.plugin;

/**
 * The version code of the host SDK that loaded the plug-in.
 */
public class HostVersion {
    /**
     * Set by the host when it loads the plug-in; 0 until then.
     */
    public static int code;

    public static int getCode() {
        return code;
    }
}
