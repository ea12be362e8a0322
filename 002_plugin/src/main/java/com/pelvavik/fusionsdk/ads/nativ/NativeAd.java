package com.pelvavik.fusionsdk.ads.nativ;

/**
 * A native ad of the host API; UnionType names the ad network behind it.
 */
public interface NativeAd {
    enum UnionType {
        ADX,
        GDT,
        CSJ,
        KS,
        BAIDU,
        JD,
        HUAWEI,
        YKY,
        GM,
        IQY,
        SIG,
        UNKNOWN
    }
}
