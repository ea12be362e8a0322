package com.renvivo.vshare.ad.base

/**
 * DEFAULT's 0 matches the fallback that reports send when no scene type is set.
 */
enum class AdSceneType(val value: Int) {
    DEFAULT(0), // 默认
    FLOAT_BALL(1), // 悬浮球
    VIDEO_TASK(2), // 短剧试看任务
    EXPANSION_TASK(5), // 扩列任务
    UV_TASK(6), // UV任务
    GROUP(7), // 群聊列表的页面
    CHECK_IN(8); // 签到页面

    companion object
}
