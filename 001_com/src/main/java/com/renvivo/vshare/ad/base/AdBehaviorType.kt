package com.renvivo.vshare.ad.base

/**
 * Each value is sent as behaviorType when BaseAdLoader reports an ad event.
 */
enum class AdBehaviorType(val value: Int) {
    REQUEST(1), // 请求
    SHOW(2), // 展现
    CLICK(3), // 点击
    CLOSED(4) // 关闭
}
