/*
 * Fetches ad slot rules from the server once and asks the server for ad-behavior verdicts whose
 * blocked and excluded network firm ids are handed to NetworkFilterManager. ensureLoadedOnce
 * guards loading with a volatile flag and a mutex; preloadOnce starts it in the background, and
 * checkSplashNetworkFilter awaits it before reading the splash placement id.
 * checkNetworkFilterAndPreload does not load rules itself and clears AdRuleManager caches on every
 * exit. Failures in either check are logged and swallowed, so callers carry on.
 */
package com.renvivo.vshare.app.common.ad

import adcheck.AdBehaviorCheckRequest
import adcheck.toAdSlots
import com.renvivo.vshare.ad.AdConfig
import com.renvivo.vshare.ad.AdRuleManager
import com.renvivo.vshare.ad.ShuMengManager
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.app.common.ext.appHttp
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import kotlinx.coroutines.sync.Mutex
import app.logupload.AppLogger
import app.ad.topon.NetworkFilterManager

/**
 * 广告配置管理器
 *
 * 负责：
 * 1. 加载和管理广告配置规则
 * 2. 检查并更新网络屏蔽策略（TaKu）
 * 3. 预加载广告配置
 * 4. 提供广告配置的序列化加载能力
 */
object AdConfigManager {

    /** 广告配置是否已加载 */
    @Volatile
    private var loaded = false

    /** 广告配置加载互斥锁 */
    private val loadMutex = Mutex()

    suspend fun checkNetworkFilterAndPreload() {
        try {
            // 查询并更新 TaKu 网络屏蔽策略，失败时不影响后续流程
            try {
                // Reads placement key 5 from whatever rules are already set, since
                // ensureLoadedOnce is not called here.
                val placementId = AdRuleManager.getPlacementId(5)
                val apiService = ApiServiceProvider.getApiService()
                // A null response returns early and skips the filter update, but the finally block
                // still runs.
                val adBehavior = apiService.checkAdBehavior(
                    AdBehaviorCheckRequest(
                        adType = AdType.NATIVE.value,
                        sceneType = AdSceneType.DEFAULT.value,
                        triggerScene = AdTriggerType.HOME.value,
                        placementId = placementId,
                        adPlacementId = placementId,
                        deviceIdentity = ShuMengManager.getCachedDeviceId()
                    )
                ) ?: return
                // 更新 TaKu 网络屏蔽策略
                NetworkFilterManager.updateForbiddenNetworks(
                    adBehavior.blockedNetworkFirmIds,
                    adBehavior.excludedNetworkFirmIds
                )
            } catch (e: Exception) {
                AppLogger.e("AdConfigManager", "查询 TaKu 平台屏蔽策略失败，继续预加载广告", e)
            }
        } finally {
            // Runs after success, a null response or a caught exception alike.
            AdRuleManager.clearCaches()
        }
    }

    suspend fun checkSplashNetworkFilter() {
        try {
            // Loads rules first so getPlacementId(1) sees server rules; if loading throws, the
            // catch below logs it and no request is sent.
            ensureLoadedOnce()
            // A blank id from the rules falls back to AdConfig.takuSplashPlacementId.
            val takuSplashPlacementId = AdRuleManager.getPlacementId(1)
                .ifBlank { AdConfig.INSTANCE.takuSplashPlacementId }
            val apiService = ApiServiceProvider.getApiService()
            val adBehavior = apiService.checkAdBehavior(
                AdBehaviorCheckRequest(
                    adType = AdType.SPLASH.value,
                    sceneType = AdSceneType.DEFAULT.value,
                    triggerScene = AdTriggerType.SPLASH.value,
                    placementId = takuSplashPlacementId,
                    adPlacementId = takuSplashPlacementId,
                    deviceIdentity = ShuMengManager.getCachedDeviceId()
                )
            ) ?: return
            NetworkFilterManager.updateForbiddenNetworks(
                adBehavior.blockedNetworkFirmIds,
                adBehavior.excludedNetworkFirmIds
            )
        } catch (e: Exception) {
            AppLogger.e("AdConfigManager", "查询开屏 TaKu 平台屏蔽策略失败，继续请求开屏广告", e)
        }
    }

    /**
     * 确保广告配置已加载（仅执行一次）
     *
     * 从服务器获取广告配置并更新到本地，使用互斥锁确保并发安全
     */
    suspend fun ensureLoadedOnce() {
        // Lock-free fast path; the volatile flag makes a true written by another coroutine visible
        // here.
        if (loaded) return
        loadMutex.lock()
        try {
            // Checked again under the lock so callers that waited do not fetch a second time.
            if (!loaded) {
                val apiService = ApiServiceProvider.getApiService()
                val slots = apiService.getAdConfigSlots()
                // loaded becomes true even when slots is null, so no retry follows; if the fetch
                // throws, loaded stays false and the next call retries.
                AdRuleManager.setAdRules(slots?.toAdSlots())
                loaded = true
            }
        } finally {
            // Unlocking in finally keeps a failed fetch from leaving the mutex held.
            loadMutex.unlock()
        }
    }

    /**
     * 预加载广告配置（仅执行一次）
     */
    fun preloadOnce() {
        // Skips launching a request once loaded; ensureLoadedOnce still rechecks under its lock.
        if (loaded) return

        // Errors are only logged, with no toast shown.
        appHttp(
            block = { ensureLoadedOnce() },
            showToast = false,
            onFail = { e ->
                AppLogger.e(
                    "AdConfigManager",
                    "preload ad config failed: ${e.errorMsg}"
                )
            }
        )

    }
}
