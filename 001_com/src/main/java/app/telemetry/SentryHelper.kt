/*
 * Wraps Sentry crash reporting: init reads the DSN from AppConfig, configures the Android SDK,
 * attaches the newest log file to the global scope, and sets a volatile flag only when all of that
 * returns without throwing. setUserData and clearUserData check that flag first, so init must
 * succeed before either has any effect. setUserData builds a Sentry User from an optional profile
 * plus device identifiers kept in MmkvStore, and clearUserData removes it again. Each SDK call
 * sits inside runCatching, so failures are logged rather than thrown.
 */
package app.telemetry

import com.renvivo.vshare.AppHelper
import io.sentry.Attachment
import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.User
import app.logupload.AppLogger
import app.util2.FileUtils
import auth.UserProfile
import java.io.File
import legal.AppConfig
import store.MmkvStore

// region SentryHelper

/**
 * Sentry 崩溃上报助手。
 * 统一管理初始化、用户数据设置与清理。
 */
object SentryHelper {

    /** Sentry init 完成标志，用于保护 setUserData/clearUserData 须在 init 之后才能调用 */
    @Volatile
    private var sInitialized = false

    fun init() {
        // After a successful init this returns at once; a skipped or failed init leaves the flag
        // false, so a later call tries again.
        if (sInitialized) return
        val dsn = AppConfig.sentryDsn()
        // Returning here leaves the flag false, so user-data calls stay no-ops for the whole
        // process.
        if (dsn.isEmpty()) {
            AppLogger.warn("SentryHelper", "Sentry DSN 未配置（sentry_dsn 为空），跳过初始化")
            return
        }
        runCatching {
            SentryAndroid.init(AppHelper.getApplication()) { options ->
                configureOptions(dsn, options)
            }
            // Runs after SentryAndroid.init, and the log file is chosen once, at init time.
            Sentry.configureScope { scope -> attachLatestLog(scope) }
            // Reached only if both calls above returned normally.
            sInitialized = true
            AppLogger.info("SentryHelper", "Sentry 初始化完成")
        }.onFailure { AppLogger.error("SentryHelper", "Sentry 初始化失败", it) }
    }

    fun setUserData(user: UserProfile? = null) {
        if (!sInitialized) return
        runCatching {
            // Identifiers are read on every call, so they reflect whatever MmkvStore holds at that
            // moment.
            val androidId = MmkvStore.getString("android_id")
            val oaid = MmkvStore.getString("oaid")
            val imei = MmkvStore.getString("imei")
            val smid = MmkvStore.getString("shumeng_smid")

            // Fallback order is a non-blank profile id, then the app view model's current userId,
            // then "". For example, a profile whose userId is " " is blank, so the view model
            // value is used.
            val userId = user?.userId
                ?.takeIf { it.isNotBlank() }
                ?: AppHelper.getAppViewModel().userId.value
                ?: ""

            val sentryUser = User().apply {
                // Sentry 官方字段
                id = userId
                // Missing profile fields become "" (level via toString), so the data map never
                // holds null values.
                username = user?.nickname ?: ""

                data = mapOf(
                    // 用户信息
                    "avatar" to (user?.avatar ?: ""),
                    "inviteCode" to (user?.inviteCode ?: ""),
                    "level" to (user?.level?.toString() ?: ""),
                    "levelName" to (user?.levelName ?: ""),
                    "levelCode" to (user?.levelCode ?: ""),
                    "mobile" to (user?.mobile ?: ""),
                    "registerTime" to (user?.registerTime ?: ""),
                    "lastLoginTime" to (user?.lastLoginTime ?: ""),

                    // 设备标识
                    "androidId" to androidId,
                    "oaid" to oaid,
                    "imei" to imei,
                    "smid" to smid
                )
            }

            Sentry.setUser(sentryUser)
        }.onFailure { AppLogger.error("SentryHelper", "Sentry setUserData 失败", it) }
    }

    fun clearUserData() {
        if (!sInitialized) return
        // Setting a null user removes the user from the current scope.
        runCatching { Sentry.setUser(null) }
            .onFailure { AppLogger.error("SentryHelper", "Sentry clearUserData 失败", it) }
    }

    private fun configureOptions(dsn: String, options: SentryAndroidOptions) {
        options.apply {
            this.dsn = dsn
            environment = if (AppHelper.isDebugEnabled()) "Test" else "Product"
            release = "com.example.app@1.6.0+10600"

            this.isAttachScreenshot = true
            this.isEnableAutoSessionTracking = false
            this.isAttachAnrThreadDump = true
            this.isSendDefaultPii = false
            this.isDebug = false
        }
    }

    /** 将日志目录中最近修改的文件作为附件加入 scope。 */
    private fun attachLatestLog(scope: IScope) {
        runCatching {
            // listFiles gives null for a missing or non-directory path, and maxByOrNull gives null
            // for an empty directory; either way no attachment is added, and errors are dropped
            // silently.
            File(FileUtils.getLogDirPath()).listFiles()
                ?.maxByOrNull { it.lastModified() }
                ?.also { f ->
                    AppLogger.debug("SentryHelper", "configureScope addAttachment: ${f.absolutePath}")
                    scope.addAttachment(Attachment(f.absolutePath, f.name))
                }
        }
    }
}
// endregion
