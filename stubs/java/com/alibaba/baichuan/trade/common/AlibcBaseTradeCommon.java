// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.trade.common): debug switches.
package com.alibaba.baichuan.trade.common;

public final class AlibcBaseTradeCommon {

    private AlibcBaseTradeCommon() {
    }

    public static void turnOnDebug() {
        // nothing to log or analyse in this stand-in
    }

    public static void openErrorLog() {
        // nothing to log or analyse in this stand-in
    }
}
