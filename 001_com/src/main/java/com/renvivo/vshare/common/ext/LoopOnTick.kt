package com.renvivo.vshare.common.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 循环滴答回调
 *
 * 在每个 tick 发射点执行关联操作，适用于与定时器 tick 同步的更新操作。
 *
 * @param onTick 每个 tick 发射时执行的无参操作
 */
internal  suspend  fun FlowCollector<Any?>.loopOnTick(
    onTick: (() -> Unit)?,
) {
    // Takes no argument because every tick the loop emits is null.
    onTick?.invoke()
}
