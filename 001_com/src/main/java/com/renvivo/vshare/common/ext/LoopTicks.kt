package com.renvivo.vshare.common.ext

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.milliseconds

/**
 * 循环 tick 流生成器
 *
 * 实现协程安全的定时循环，结合 Kotlin Time API 和 Flow 协程模型。
 * 每 interval 毫秒发射一次空值。
 *
 * @param immediately 是否立即执行首次 tick
 *                    - true 时首次 emit 无初始延迟
 *                    - false 时首次 emit 前会 delay(interval)
 * @param interval 时间间隔（单位：毫秒）
 */
private suspend fun FlowCollector<Any?>.loopTicks(
    immediately: Boolean,
    interval: Long,
) {
    // Never ends on its own; only cancellation or an exception stops it. Interval 500,
    // immediately=true: emits at roughly 0, 500, 1000 ms.
    while (true) {
        if (immediately) {
            emit(null)  // 先 emit 后 delay
            delay(interval.milliseconds)
        } else {
            delay(interval.milliseconds)  // 先 delay 后 emit
            emit(null)
        }
    }
}
