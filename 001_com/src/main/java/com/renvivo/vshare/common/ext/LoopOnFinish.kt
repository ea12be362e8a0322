package com.renvivo.vshare.common.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 循环结束回调
 *
 * 在 Flow 收集结束时触发，无论正常完成还是异常都会执行。
 * 注意：对于无限循环场景而言，仅在异常终止时触发。
 *
 * @param cause 终止原因：正常完成时为 null，异常终止时包含异常信息
 * @param onFinish Flow 结束收集时的操作
 */
internal  suspend  fun FlowCollector<Any?>.loopOnFinish(
    cause: Throwable?,
    onFinish: (() -> Unit)?,
) {
    // Since the loop is endless, this runs only after cancellation or an exception.
    onFinish?.invoke()
}
