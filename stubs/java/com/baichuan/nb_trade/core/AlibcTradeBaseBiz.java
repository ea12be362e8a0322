// Stand-in for the Alibaba Baichuan trade SDK (com.baichuan.nb_trade): the debug switch.
package com.baichuan.nb_trade.core;

public final class AlibcTradeBaseBiz {

    private AlibcTradeBaseBiz() {
    }

    public static void turnOnDebug() {
        // nothing to log or analyse in this stand-in
    }
}
