// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.trade.common): the analysis-tool switch.
package com.alibaba.baichuan.trade.common.utils;

public final class AlibcCommonUtils {

    private AlibcCommonUtils() {
    }

    public static void setOpenAnalysisTool(boolean open) {
        // nothing to log or analyse in this stand-in
    }
}
