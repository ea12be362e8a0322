/*
 * Sets up the OpenIM SDK and tears it down again. init picks the endpoint set from the API
 * environment, fails fast if an endpoint is blank or the SDK does not come up, then registers
 * listeners, emoji support and audio playback. Only a complete run sets the initialized flag. init
 * and release are synchronized, so they cannot interleave, and release resets the SDK and the HTTP
 * client so that a later init rebuilds both.
 */
package com.renvivo.vshare.app.im

import android.app.Application
import com.renvivo.vshare.app.common.network.ApiService
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider
import io.openim.android.ouicore.base.BaseApp
import io.openim.android.ouicore.base.vm.injection.Easy
import io.openim.android.ouicore.im.IM
import io.openim.android.ouicore.im.IMEvent
import io.openim.android.ouicore.net.RXRetrofit.HttpConfig
import io.openim.android.ouicore.net.RXRetrofit.ImRetrofit
import io.openim.android.ouicore.utils.Constants
import io.openim.android.ouicore.utils.L
import io.openim.android.ouicore.vm.UserLogic
import io.openim.android.ouicore.voice.SPlayer
import app.logupload.AppLogger
import java.io.File
import okhttp3.Interceptor
import okhttp3.Response

object OpenImInitializer {
    @Volatile
    private var initialized = false

    @Synchronized
    fun init(application: Application) {
        // Work is skipped only if both this flag and the SDK report initialized, so an SDK that
        // was uninitialized elsewhere is set up again.
        if (isInitialized) return

        val environment = ApiService.environment
        // An environment value of 1 turns on the test endpoints.
        Constants.setTestEnvironment(environment == 1)
        // This throws before any directory, client or SDK state has been touched.
        if (Constants.getImApiUrl().isBlank() || Constants.getImWsUrl().isBlank()) {
            throw IllegalStateException("OpenIM endpoint is not configured")
        }

        createMediaDirs()
        L.setDebug(false)
        Easy.installVM(UserLogic::class.java)
        configureHttp()
        IM.initSdk(application)
        // If this check fails, initialized stays false, so the next call retries the whole setup.
        check(IM.isInited()) { "OpenIM SDK initialization failed" }

        registerListeners()
        EmojiManager.install(GoogleEmojiProvider())
        SPlayer.init(application)
        SPlayer.instance().setCacheDirPath(Constants.AUDIO_DIR)
        initialized = true
        AppLogger.info("openIM-Initializer", "OpenIM 初始化完成")
    }

    @Synchronized
    fun release() {
        IM.unInitSdk()
        ImRetrofit.reset()
        initialized = false
        AppLogger.info("openIM-Initializer", "OpenIM 环境实例已重置")
    }

    private val isInitialized: Boolean
        get() = initialized && IM.isInited()

    private fun createMediaDirs() {
        listOf(
            Constants.AUDIO_DIR,
            Constants.VIDEO_DIR,
            Constants.PICTURE_DIR,
            Constants.File_DIR,
        ).forEach { path ->
            val directory = File(path)
            // A directory that cannot be created is only logged, and initialization continues.
            if (!directory.exists() && !directory.mkdirs()) {
                AppLogger.warn(
                    "openIM-Initializer",
                    "OpenIM 媒体目录创建失败. directory=${directory.name}",
                )
            }
        }
    }

    private fun registerListeners() {
        IMEvent.getInstance().addConnListener(OpenImConnListener())
        IMEvent.getInstance().addConversationListener(OpenImConversationListener())
    }

    private fun configureHttp() {
        ImRetrofit.init(
            HttpConfig()
                .setBaseUrl(Constants.getAppAuthUrl())
                .setDebug(false)
                .addInterceptor(::addAuthHeaders)
        )
    }

    private fun addAuthHeaders(chain: Interceptor.Chain): Response {
        // Falls back to an empty token when there is no login certificate or reading it throws.
        val token = runCatching {
            BaseApp.inst().loginCertificate?.chatToken.orEmpty()
        }.getOrDefault("")
        // Each request carries the chat token and a millisecond timestamp as its operationID
        // header.
        val request = chain.request().newBuilder()
            .addHeader("token", token)
            .addHeader("operationID", System.currentTimeMillis().toString())
            .build()
        return chain.proceed(request)
    }
}
