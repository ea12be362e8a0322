/*
 * Maps short log-level letters to android.util.Log priority constants, which toInt returns.
 */
package com.renvivo.vshare.app.common.network.interceptor.log

import android.util.Log

/**
 * @Describe log输出
 */
enum class Priority(private val priority: Int) {
    V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR), A(Log.ASSERT);

    fun toInt(): Int {
        return priority
    }

}
