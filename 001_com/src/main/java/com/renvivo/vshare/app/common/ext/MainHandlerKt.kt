/*
 * Provides a lazily created main-looper Handler and a helper that posts delayed blocks onto it.
 */
package com.renvivo.vshare.app.common.ext

import android.os.Handler
import android.os.Looper

// 创建一个主线程的Handler实例
val mainHandler: Handler by lazy {
    Handler(Looper.getMainLooper())
}

// 在主线程延迟执行某段代码
fun postMainDelayed(delay: Long, block: () -> Unit) {
    mainHandler.postDelayed({ block.invoke() }, delay)
}
