package com.renvivo.vshare.common.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 循环开始回调
 *
 * 在 Flow 开始收集时触发，适用于需要在循环启动时执行的初始化操作。
 *
 * @param onStart 无参回调函数
 */
internal suspend fun FlowCollector<Any?>.loopOnStart(
    onStart: (() -> Unit)?,
) {
    // Invoked once per call; a null callback is simply skipped.
    onStart?.invoke()
}
