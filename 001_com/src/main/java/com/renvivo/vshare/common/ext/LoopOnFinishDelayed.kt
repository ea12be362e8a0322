package com.renvivo.vshare.common.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 循环结束回调（带初始延迟版本）
 *
 * @param cause 终止原因：正常完成时为 null
 * @param onFinish Flow 结束时的操作
 */
internal  suspend  fun FlowCollector<Any?>.loopOnFinishDelayed(
    cause: Throwable?,
    onFinish: (() -> Unit)?,
) {
    // Runs the same callback whether cause is null or an exception.
    onFinish?.invoke()
}
