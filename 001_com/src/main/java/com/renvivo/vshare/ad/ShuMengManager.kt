/*
 * Initializes the ShuMeng SDK so that it succeeds at most once and caches the device id from its
 * callback in MMKV under a fixed key. init is synchronized and guarded by the volatile initialized
 * flag. The id callback stores non-blank ids and notifies the caller.
 */
package com.renvivo.vshare.ad

import android.content.Context
import app.logupload.AppLogger
import cn.shuzilm.core.Main
import store.MmkvStore

/**
 * 数盟获客插件 SDK 管理器
 *
 * 负责数盟 SDK 的全局初始化，确保在整个应用生命周期内只初始化一次。
 */
object ShuMengManager {
    private const val TAG = "ShuMengManager"
    private const val CACHE_KEY = "shumeng_smid"

    @Volatile
    private var initialized = false

    /**
     * 全局初始化数盟 SDK，并获取设备指纹。
     *
     * @param context 应用上下文
     * @param isTcDebug 是否使用体验版程序接收数据上报
     * @param onDeviceIdReady 设备指纹 ID 就绪回调
     */
    @Synchronized
    fun init(context: Context, isTcDebug: Boolean, onDeviceIdReady: () -> Unit) {
        val cachedId = getCachedDeviceId()

        // A cached id notifies the caller at once; on the first successful init, the SDK callback
        // may notify it a second time.
        if (cachedId.isNotBlank()) {
            onDeviceIdReady()
        }

        if (initialized) {
            if (isTcDebug) {
                enablePackageList()
            }
            return
        }

        val appKey = AdConfig.INSTANCE.shumengAppKey
        // Returning here leaves initialized false, so a later call tries again.
        if (appKey.isEmpty()) {
            AppLogger.debug(
                TAG, "数盟 AppKey 未配置（shumeng_app_key 为空），跳过初始化"
            )
            return
        }

        AppLogger.info(TAG, "开始初始化数盟 SDK：hasCachedDeviceId=${getCachedDeviceId().isNotBlank()}")
        try {
            if (isTcDebug) {
                //向体验版程序接收数据上报
                enablePackageList()
            }

            //初始化
            Main.init(context.applicationContext, appKey, true)

            // 获取设备指纹（default 渠道）
            Main.getQueryID(context.applicationContext, "default", "message", true) { smidID ->
                onDeviceIdResult(onDeviceIdReady, smidID)
            }

            // The flag is set only after both SDK calls return without throwing; a failure is
            // logged and leaves the flag false, so the next call retries.
            initialized = true
            AppLogger.info(TAG, "数盟 SDK 初始化完成")
        } catch (e: Throwable) {
            AppLogger.error(TAG, "数盟 SDK 初始化失败", e)
        }
    }

    /**
     * 获取缓存的设备指纹 ID。
     *
     * @return 设备指纹 ID
     */
    fun getCachedDeviceId(): String {
        return MmkvStore.getString(CACHE_KEY)
    }

    /**
     * 开启 pkglist 配置，向体验版程序输出 SDK 获取的数据，以便检查 SDK 功能是否正常。
     */
    private fun enablePackageList() {
        Main.setConfig("pkglist", "1")
    }

    private fun onDeviceIdResult(onDeviceIdReady: () -> Unit, smidID: String?) {
        // A blank or null id is only logged; the cache and the caller are left untouched.
        if (!smidID.isNullOrBlank()) {
            MmkvStore.putString(CACHE_KEY, smidID)
            AppLogger.info(TAG, "数盟设备指纹获取成功")
            onDeviceIdReady()
        } else {
            AppLogger.debug(TAG, "数盟设备指纹回调为空")
        }
    }
}
