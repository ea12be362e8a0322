package com.renvivo.vshare.common.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 倒计时结束回调
 *
 * 在 Flow 收集结束时触发，无论正常完成还是异常都会执行。
 * 适用于需要在倒计时终止时执发的清理操作。
 *
 * @param e 终止原因：正常完成时为 null，异常终止时包含异常信息
 * @param onFinish Flow 结束时的操作，可为 null
 */
private  suspend  fun FlowCollector<Int>.countDownOnFinish(
    e: Throwable?,
    onFinish: (() -> Unit)?,
) {
    // Runs the same callback on normal completion and on failure.
    onFinish?.invoke()
}
