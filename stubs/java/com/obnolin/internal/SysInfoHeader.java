// Stand-in for part of the VerbAnr runtime (com.obnolin.internal): the once-only system-info
// header written at the top of ANR dumps.
package com.obnolin.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SysInfoHeader {

    /** Set by the first init so the header is collected only once. */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /** The collected header text; empty when it could not be collected. */
    public static volatile String header;

    private SysInfoHeader() {
    }

    public static void logError(String message, Throwable e) {
        LogUtil.logError("VerbAnrHandler", message, e);
    }
}
