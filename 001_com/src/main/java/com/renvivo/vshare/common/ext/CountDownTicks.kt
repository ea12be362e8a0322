package com.renvivo.vshare.common.ext

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.seconds

/**
 * 内部 tick 流生成器
 *
 * 每秒发射一次剩余秒数（total → 1）；total 不大于 0 时不发射任何值。
 *
 * @param total 倒计时总秒数
 */
private suspend fun FlowCollector<Int>.countDownTicks(total: Int) {
    // 逐秒减 1
    for (i in total downTo 1) {
        // Emits before delaying, so total 3 gives 3, 2, 1 and never 0.
        emit(i)
        delay(1.seconds)
    }
}
