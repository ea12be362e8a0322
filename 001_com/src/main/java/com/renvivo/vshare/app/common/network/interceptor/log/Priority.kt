package com.renvivo.vshare.app.common.network.interceptor.log

/**
 * @Describe log输出
 */
enum class Priority(private val priority: Int) {
    /**
     * Values match the android.util.Log priority constants, VERBOSE 2 through ASSERT 7.
     */
    V(2), D(3), I(4), W(5), E(6), A(7);

    fun toInt(): Int {
        return priority
    }

}
