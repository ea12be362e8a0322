package com.renvivo.vshare.common.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 循环滴答回调（带初始延迟版本）
 *
 * @param onTick 每个 tick 发射时执行的无参操作
 */
internal  suspend  fun FlowCollector<Any?>.loopOnTickDelayed(
    onTick: (() -> Unit)?,
) {
    // Takes no argument because every emitted tick value is null.
    onTick?.invoke()
}
