/*
 * Invokes the optional onStart callback without emitting anything to the collector.
 */
package com.renvivo.vshare.common.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 循环开始回调（带初始延迟版本）
 *
 * @param onStart 无参回调函数
 */
internal  suspend  fun FlowCollector<Any?>.loopOnStartDelayed(
    onStart: (() -> Unit)?,
) {
    // A null callback makes this a no-op.
    onStart?.invoke()
}
