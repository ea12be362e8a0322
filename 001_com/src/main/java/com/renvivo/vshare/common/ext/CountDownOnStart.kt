package com.renvivo.vshare.common.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 倒计时开始回调
 *
 * 在 Flow 开始收集时触发，适用于需要在倒计时启动时执发的初始化操作。
 *
 * @param onStart 无参回调函数，可为 null
 */
private suspend fun FlowCollector<Int>.countDownOnStart(
    onStart: (() -> Unit)?,
) {
    // Invoked once per call; a null callback makes this a no-op.
    onStart?.invoke()
}
