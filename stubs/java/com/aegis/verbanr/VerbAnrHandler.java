// Stand-in for the VerbAnr native ANR monitor (com.aegis.verbanr): the native stack dumper and
// watchdog are not here, so both init steps report failure (-1), which the caller turns into an
// IllegalStateException.
package com.aegis.verbanr;

import java.io.File;

public class VerbAnrHandler {

    public static volatile VerbAnrHandler instance;

    /** Where stack dumps would go. */
    public File stackDir;

    /** The caller's settings object. */
    public Object config;

    /** 0 on success; here always -1 (no native dumper). */
    public static int initDumpStack(String stackDir, String extra) {
        return -1;
    }

    /** 0 on success; here always -1 (no native watchdog). */
    public static int initVerb() {
        return -1;
    }
}
