/*
 * Starts the TopOn/Taku ad SDK and the ShuMeng SDK and resolves device identifiers for ad
 * reporting. init stores the environment in AdEnvironment.Holder, which later steps read. It then
 * starts TopOn on a taku-init thread and calls ShuMengManager.init on the calling thread. Once
 * TopOn starts, its test-mode device info is parsed and saved to MmkvStore. If that yields no
 * valid OAID, OaidResolver is asked, and its OAID is saved with a pending flag that
 * injectPendingOaid reads on the next start. The TopOn-ready callback is wrapped to fire at most
 * once.
 */
package com.renvivo.vshare.ad

import android.content.Context
import com.anythink.core.api.ATSDK
import com.anythink.core.common.d.s_2
import com.anythink.core.common.u.l_2
import com.anythink.core.e.d_2
import app.logupload.AppLogger
import kotlin.concurrent.thread
import ads2.DeviceInfo
import org.json.JSONObject
import store.MmkvStore
import app.util2.GsonUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告 SDK 统一初始化管理器。
 *
 * 初始化入口：
 * ```kotlin
 * AdSdkManager.init(
 *     env = viewComponent,
 *     onTakuDeviceInfoReady = { /* Topon 初始化完成 */ },
 *     onShuMengDeviceIdReady = { /* 数盟初始化完成 */ }
 * )
 * ```
 *
 * 调用 [init] 后依次触发：
 * 1. [initToponSdk]：初始化 Topon SDK，收集设备信息后回调 onTakuDeviceInfoReady。
 * 2. [ShuMengManager.init]：初始化数盟 SDK，回调 onShuMengDeviceIdReady。
 */
object AdSdkManager {

    /**
     * ShuMeng 的 deviceId 回调
     */
    @Volatile
    private var shuMengDeviceIdCallback: () -> Unit = {}

    /**
     * 初始化广告 SDK（必须在 Application 中调用）
     *
     * @param env 包含 [Application]、是否 debug 模式等信息的环境对象
     * @param onTakuDeviceInfoReady Topon SDK 初始化完成（包含设备信息收集）后回调
     * @param onShuMengDeviceIdReady 数盟 SDK 初始化完成后回调
     */
    fun init(
        env: AdEnvironment,
        onTakuDeviceInfoReady: () -> Unit,
        onShuMengDeviceIdReady: () -> Unit,
    ) {
        // Must come first: initToponSdk, runTakuInit and initTakuSdk each call getInstance, which
        // throws when nothing is set.
        AdEnvironment.Holder.setInstance(env)
        // Stored before initTakuSdk reads it; if initTakuSdk is called before init, the default
        // no-op lambda is passed instead.
        this.shuMengDeviceIdCallback = onShuMengDeviceIdReady
        this.initToponSdk(
            context = env.application,
            callback = onTakuDeviceInfoReady,
        )
        this.initTakuSdk(
            isPrivacyRestricted = env.isPrivacyRestricted,
        )
    }

    /**
     * 按隐私状态初始化数盟 SDK。
     *
     * @param isPrivacyRestricted 是否限制隐私
     */
    fun initTakuSdk(
        isPrivacyRestricted: Boolean,
    ) {
        val env = AdEnvironment.Holder.getInstance()
        ShuMengManager.init(
            context = env.application,
            isTcDebug = isPrivacyRestricted,
            onDeviceIdReady = shuMengDeviceIdCallback,
        )
    }

    /**
     * 初始化 Topon SDK。
     *
     * @param context Application Context
     * @param callback 初始化完成回调
     */
    private fun initToponSdk(context: Context, callback: () -> Unit) {
        val env = AdEnvironment.Holder.getInstance()
        AppLogger.info("AdUtils", "initToponSdk: appId=${AdConfig.INSTANCE.takuAppId}")
        ATSDK.setLocalStrategyAssetPath(context, "localStrategy")
        AdSdkInitializer.configurePrivacy()
        if (env.wxAppId.isNotEmpty()) {
            ATSDK.setWXAppId(env.wxAppId)
        }
        // Completion can be reached through several paths (an init exception, the Taku OAID check
        // or OAID resolution); compareAndSet lets only the first caller run callback and ignores
        // any later one.
        val callbackInvoked = AtomicBoolean(false)
        val singleFire: () -> Unit = {
            if (callbackInvoked.compareAndSet(false, true)) {
                callback()
            }
        }
        // Runs synchronously before the background thread starts, so an OAID saved by an earlier
        // run's resolver is registered ahead of ATSDK.init.
        injectPendingOaid()
        runTakuInit(context, singleFire)
    }

    /**
     * 若上次 SDK 初始化时 OAID 尚未就绪，将 MMKV 中补充好的 OAID
     * 注入 TaKu SDK；缓存的 OAID 无效时清除待注入标记。
     */
    private fun injectPendingOaid() {
        // The flag is set by onOaidResolved to whether it saved a valid OAID, and is cleared here
        // on an invalid cache or when Taku reports a valid OAID.
        if (!MmkvStore.getBoolean("oaid_pending_taku_injection")) return

        val oaid = MmkvStore.getString("oaid")
        if (!isValidOaid(oaid)) {
            MmkvStore.putBoolean("oaid_pending_taku_injection", false)
            return
        }
        AdSdkInitializer.registerOaid(oaid)
    }

    /**
     * 在名为 taku-init 的后台线程中执行初始化。
     */
    private fun runTakuInit(context: Context, callback: () -> Unit) {
        val env = AdEnvironment.Holder.getInstance()
        // A new thread is started on each call, so init returns before TopOn has started.
        thread(name = "taku-init") {
            initTopon(
                context = context,
                env = env,
                callback = callback,
            )
        }
    }

    /**
     * 初始化 TopOn SDK，完成后获取测试设备信息；初始化失败时直接回调。
     */
    private fun initTopon(
        context: Context,
        env: AdEnvironment,
        callback: () -> Unit,
    ) {
        try {
            Thread.currentThread().contextClassLoader = context.classLoader
            ATSDK.init(context, AdConfig.INSTANCE.takuAppId, AdConfig.INSTANCE.takuAppKey)

            if (env.isDebug) {
                ATSDK.setNetworkLogDebug(true)
                ATSDK.integrationChecking(context)
            }
            ATSDK.start()

            // If ATSDK.init or start throws, the catch below calls callback directly and skips
            // both device-info saving and OAID resolution.
            fetchTestDeviceInfo(context, callback)
        } catch (e: Exception) {
            AppLogger.error("AdUtils", "topon init fail", e)
            callback()
        }
    }

    /**
     * 获取测试设备信息，优先走 TestMode 回调，失败后改用 [requestDeviceIds]。
     */
    private fun fetchTestDeviceInfo(context: Context, callback: () -> Unit) {
        try {
            // Only exceptions thrown while registering the listener fall back to requestDeviceIds;
            // the listener's own work is handed to launchAd.
            ATSDK.testModeDeviceInfo(context) {
                onTakuDeviceInfo(context, it, callback)
            }
        } catch (e: Exception) {
            AppLogger.error("AdUtils", "topon deviceInfo callback fail", e)
            requestDeviceIds(context, callback)
        }
    }

    /**
     * Taku 设备信息回调处理：解析 OAID、保存设备信息、调用回调；OAID 无效时改用 [requestDeviceIds]。
     */
    private fun onTakuDeviceInfo(context: Context, deviceInfo: String, callback: () -> Unit) {
        // Moves JSON parsing and the MMKV writes off the SDK's callback thread and onto a
        // GlobalScope IO coroutine.
        AdEnvironment.Holder.getInstance().launchAd {
            val oaid = updateDeviceInfo(context, deviceInfo, "taku")
            val hasValidOaid = isValidOaid(oaid)
            if (hasValidOaid) {
                MmkvStore.putBoolean("oaid_pending_taku_injection", false)
                callback()
                return@launchAd
            }
            requestDeviceIds(context, callback)
        }
    }

    /**
     * 从 TestMode 回调中获取 JSON 并更新至 DeviceInfo 并且从回调中获取 OAID
     */
    private fun updateDeviceInfo(
        context: Context,
        deviceInfo: String,
        updateDeviceInfo: String,
    ): String {
        try {
            // Unparsable deviceInfo falls back to buildTestDeviceData; in either case AndroidID is
            // then overwritten with l_2.d(context).
            val deviceJson = deviceInfo.parseJsonSafe() ?: buildTestDeviceData(context)
            deviceJson.put("AndroidID", l_2.d(context))
            val data = GsonUtils.getGson().fromJson(deviceJson.toString(), DeviceInfo::class.java)
            // Used only for the log line: it is the given source name when the parsed OAID is
            // valid, "cache" when MmkvStore already holds a valid one, and "none" otherwise.
            val resolvedSource = if (isValidOaid(data.oaid ?: "")) {
                updateDeviceInfo
            } else if (isValidOaid(MmkvStore.getString("oaid"))) {
                "cache"
            } else {
                "none"
            }
            saveDeviceInfo(data)
            AppLogger.info(
                "AdUtils",
                "update deviceInfo: oaid=${MmkvStore.getString("oaid")}" +
                        ", oaidSource=$resolvedSource" +
                        ", androidId=${MmkvStore.getString("android_id")}" +
                        ", imei=${MmkvStore.getString("imei")}"
            )
            // Returns the parsed OAID, not the cached one, so a valid cached OAID still leads the
            // caller to requestDeviceIds. Any exception returns an empty string.
            return data.oaid ?: ""
        } catch (e: Exception) {
            AppLogger.error("AdUtils", "topon deviceInfo fail e: ", e)
            return ""
        }
    }

    /**
     * 构建测试设备数据 JSON。
     */
    fun buildTestDeviceData(context: Context): JSONObject {
        val jsonObject = JSONObject()
        // Nothing is filled when s_2.b().c() returns null, which leaves the JSONObject empty.
        s_2.b().c()?.fillTestDeviceData(
            jsonObject, d_2.a(context).b(s_2.b().p())
        )
        return jsonObject
    }

    /**
     * 使用 OaidResolver 获取设备标识。
     */
    private fun requestDeviceIds(context: Context, callback: () -> Unit) {
        OaidResolver.resolveOaid(context) { oaid, source ->
            onOaidResolved(callback, oaid ?: "", source)
        }
    }

    /**
     * OAID 解析完成后持久化缓存并通知上层。
     */
    private fun onOaidResolved(callback: () -> Unit, oaid: String, source: String) {
        // The pending flag follows hasOaid. A failed resolution clears the flag and leaves any
        // stored OAID untouched rather than overwriting it.
        val hasOaid = isValidOaid(oaid)
        if (hasOaid) {
            MmkvStore.putString("oaid", oaid)
        }
        MmkvStore.putBoolean("oaid_pending_taku_injection", hasOaid)
        AppLogger.info(
            "AdUtils",
            "resolve OAID for next TaKu init: source=$source, hasOaid=$hasOaid"
        )
        callback()
    }

    /**
     * 从 JSON 字符串安全解析 [JSONObject]。
     */
    private fun String.parseJsonSafe(): JSONObject? = runCatching {
        JSONObject(this)
    }.getOrNull()

    /**
     * 将 DeviceInfo 中的 OAID、AndroidId、IMEI 持久化。
     */
    private fun saveDeviceInfo(deviceInfo: DeviceInfo) {
        // Each identifier is written only when non-empty. android_id and imei fall back to an
        // AdDeviceUtils lookup only when nothing is stored yet, so an existing stored value is
        // kept.
        if (!deviceInfo.oaid.isNullOrEmpty()) {
            MmkvStore.putString("oaid", deviceInfo.oaid)
        }
        if (!deviceInfo.androidId.isNullOrEmpty()) {
            MmkvStore.putString("android_id", deviceInfo.androidId)
        } else if (MmkvStore.getString("android_id").isEmpty()) {
            MmkvStore.putString("android_id", AdDeviceUtils.getAndroidId())
        }
        if (!deviceInfo.imei.isNullOrEmpty()) {
            MmkvStore.putString("imei", deviceInfo.imei)
        } else if (MmkvStore.getString("imei").isEmpty()) {
            MmkvStore.putString("imei", AdDeviceUtils.getImei())
        }
    }


    /**
     * 设置广告 SDK 用户 ID，用于区分不同用户的广告数据统计。
     *
     * 内部通过 [ATSDK.initCustomMap] 将去除首尾空白后的 [userId] 注入 CustomData。
     *
     * @param userId 当前登录用户 ID
     */
    fun setUserId(userId: String) {
        // Whitespace-only input becomes an empty user_id, which is still sent; the log records
        // only whether an ID is present, not its value.
        val trimmedUserId = userId.trim()
        AppLogger.info("AdUtils", "set ad sdk userId: hasUserId=${trimmedUserId.isNotEmpty()}")
        val customData = mutableMapOf<String, Any>()
        customData["user_id"] = trimmedUserId
        ATSDK.initCustomMap(customData)
    }
}
