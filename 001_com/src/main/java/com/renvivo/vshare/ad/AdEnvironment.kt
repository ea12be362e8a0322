/*
 * Declares what the ad code reads from its host: application, debug flag, token and privacy flags,
 * with defaults for some of them. A companion holder keeps one process-wide instance, which
 * getInstance returns or throws on when it is unset.
 */
package com.renvivo.vshare.ad

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 广告 SDK 环境依赖接口。
 */
interface AdEnvironment {

    /** 全局 Application 实例 */
    val application: Application

    /** 是否为调试模式，开启时打开 TopOn 网络日志与集成检查 */
    val isDebug: Boolean

    /** 微信 AppId，非空时设置给 TopOn SDK */
    val wxAppId: String
        get() = ""

    /** 额外信息，默认为空字符串 */
    val extraInfo: String
        get() = ""

    /**
     * 是否限制隐私，初始化数盟 SDK 时传入。
     *
     * 默认为 false。
     */
    val isPrivacyRestricted: Boolean
        get() = false

    /** 用户是否限制广告追踪 */
    val isLimitedTracking: Boolean

    /** 当前登录 token，为空表示未登录，未登录时不上报广告行为 */
    val token: String

    /**
     * 在全局协程作用域中启动 [block]
     * */
    fun launchAd(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.IO, block = block)

    /** AdEnvironment 单例持有者 */
    companion object Holder {
        // Volatile so a value set on one thread is seen by readers on other threads.
        @Volatile
        private var instance: AdEnvironment? = null

        fun setInstance(env: AdEnvironment) {
            instance = env
        }

        fun getInstance(): AdEnvironment {
            return instance
                ?: throw IllegalStateException("AdEnvironment 尚未初始化，请在 Application 中调用 AdSdkManager.initSdk(env)")
        }

        // Returns null instead of throwing when setInstance has not run.
        val instanceOrNull: AdEnvironment?
            get() = instance
    }
}
