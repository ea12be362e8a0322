package com.renvivo.vshare.common.ext

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.milliseconds

/**
 * 延迟启动的循环 tick 流生成器
 *
 * 在 [loopTicks] 基础上增加了初始延迟支持。
 *
 * @param initialDelay 首次 emit 前的延迟（单位：毫秒）
 *                     - 0: 不跳过，行为与 [loopTicks] 相同
 *                     - >0: 首次 delay 执发
 * @param immediately 是否在延迟后立即 emit
 *                    - true: delay(initial) → emit → delay(interval) → ...
 *                    - false: delay(initial) → delay(interval) → emit → ...
 * @param interval tick 发射间隔（单位：毫秒）
 */
private  suspend  fun FlowCollector<Any?>.loopTicksDelayed(
    initialDelay: Long,
    immediately: Boolean,
    interval: Long,
) {
    // 首次延迟（跳过启动阶段）
    if (initialDelay > 0) {
        // Zero or negative skips the initial wait entirely.
        delay(initialDelay.milliseconds)
    }

    // initialDelay 1000, interval 500, immediately=false: first emit near 1500 ms, then every 500
    // ms until cancelled.
    while (true) {
        if (immediately) {
            emit(null)
            delay(interval.milliseconds)
        } else {
            delay(interval.milliseconds)
            emit(null)
        }
    }
}
