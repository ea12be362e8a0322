/*
 * Wraps the Umeng analytics SDK's two setup stages, preInit and init, and the process-end notice.
 * Both setup stages read the AppKey from AppConfig and skip with a warning when it is empty. Only
 * init sets the volatile flag, and only after UMConfigure.init and the page-mode call succeed;
 * notifyKillProcess does nothing until then. preInit keeps no state here, so nothing stops it from
 * running more than once. Failures are logged, not thrown.
 */
package app.telemetry

import android.content.Context
import com.renvivo.vshare.AppHelper
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.logupload.AppLogger
import legal.AppConfig

/**
 * 友盟统计助手。
 *
 * - [preInit]  — 预初始化 SDK
 * - [init]     — 正式初始化 SDK
 * - [notifyKillProcess] — 通知 SDK 进程即将结束
 */
object UmengHelper {

    /**
     * 预初始化。AppKey 未配置时跳过。
     */
    fun preInit(context: Context) {
        val appKey = AppConfig.umengAppKey()
        if (appKey.isEmpty()) {
            AppLogger.warn("UmengHelper", "友盟 AppKey 未配置（umeng_app_key 为空），跳过 preInit")
            return
        }
        runCatching {
            // SDK logging follows the app's debug flag.
            UMConfigure.setLogEnabled(AppHelper.isDebugEnabled())
            UMConfigure.preInit(context.applicationContext, appKey, AppConfig.umengChannel())
            AppLogger.info("UmengHelper", "友盟 preInit 完成")
        }.onFailure { AppLogger.error("UmengHelper", "友盟 preInit 失败", it) }
    }

    /** 正式初始化完成标志，[notifyKillProcess] 仅在其为 true 时执行 */
    @Volatile private var sInitialized = false

    fun init(context: Context) {
        // Once init has succeeded, repeat calls return here; a failed attempt leaves the flag
        // false and can be retried.
        if (sInitialized) return
        val appKey = AppConfig.umengAppKey()
        if (appKey.isEmpty()) {
            AppLogger.warn("UmengHelper", "友盟 AppKey 未配置，跳过 init")
            return
        }
        runCatching {
            UMConfigure.init(context.applicationContext, appKey, AppConfig.umengChannel(), UMConfigure.DEVICE_TYPE_PHONE, "")
            // In manual mode, pages are counted only when the app reports them itself.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
            sInitialized = true
            AppLogger.info("UmengHelper", "友盟 init 完成")
        }.onFailure { AppLogger.error("UmengHelper", "友盟 init 失败", it) }
    }

    /**
     * 通知友盟进程即将结束。
     *
     * 注意：
     *  - 仅在 [init] 已成功调用后执行
     */
    fun notifyKillProcess(context: Context) {
        // Without a successful init, there is nothing to notify.
        if (!sInitialized) return
        runCatching {
            MobclickAgent.onKillProcess(context.applicationContext)
            AppLogger.info("UmengHelper", "友盟 onKillProcess 完成")
        }.onFailure { AppLogger.error("UmengHelper", "友盟 onKillProcess 失败", it) }
    }
}
