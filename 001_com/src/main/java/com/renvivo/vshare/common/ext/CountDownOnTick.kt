package com.renvivo.vshare.common.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 倒计时滴答回调
 *
 * 在每个发射点执行关联操作，适用于 UI 更新等需要与 tick 同步的操作。
 *
 * @param millis 当前秒数（已发射的剩余秒数）
 * @param onTick 每个 tick 发射时执行的操作，可为 null
 */
private  suspend  fun FlowCollector<Int>.countDownOnTick(
    millis: Int,
    onTick: ((Int) -> Unit)?,
) {
    // Passes the emitted remaining-seconds value through; null callback skips it.
    onTick?.invoke(millis)
}
