package com.renvivo.vshare.ad.topon

/**
 * Each constant pairs a network with its firm id string.
 */
enum class TakuTestNetwork( val networkFirmId: String) {

    TENCENT("8"),//广点通
    GROMORE("46"),//头条
    BAIDU("22"),//百度
    KUAISHOU("28")//快手
}
