/*
 * Boots the app in two stages. onCreate sets the singleton, storage, routing, the crash page and
 * the upload providers, then hands initAfterConsent to PrivacyConsent so the remaining SDKs start
 * only after the privacy policy is accepted. The class also acts as the ad SDK's environment, and
 * reads the debug flag and the signed-in token live at each access. The top-level properties and
 * the companion getters all resolve view models from the application's own store.
 */
package com.renvivo.vshare

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import app.ad.TemplateAdSdk
import app.baichuan.BaichuanTradeHelper
import app.baichuan.VipUnionTradeHelper
import app.clipboard.ClipboardChangeMonitor
import app.link.UrlUtils
import app.logupload.LogUploadScheduler
import app.share.WechatHelper
import app.telemetry.SentryHelper
import app.telemetry.UmengHelper
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.renvivo.vshare.ad.AdEnvironment
import com.renvivo.vshare.ad.AdSdkManager
import com.renvivo.vshare.app.common.ad.AdBehaviorReporter
import com.renvivo.vshare.app.common.attribution.AppOpenAttributionReporter
import com.renvivo.vshare.app.common.event.AppViewModel
import com.renvivo.vshare.app.common.event.EventViewModel
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.app.im.OpenImInitializer
import com.renvivo.vshare.common.BaseApp
import com.renvivo.vshare.common.log.LogUploadManager
import com.renvivo.vshare.common.upload.TosMediaUploader
import com.renvivo.vshare.ui.ErrorActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import privacy.PrivacyConsent
import quicklogin.ActivityTracker
import store.MmkvStore

/** 应用级全局 VM 的顶层入口。 */
val appViewModel: AppViewModel get() = AppHelper.getAppViewModel()
val eventViewModel: EventViewModel get() = AppHelper.getEventViewModel()
/**
 * A second name for appViewModel; both go through the same getter and return the same instance.
 */
val vm: AppViewModel get() = AppHelper.getAppViewModel()

/**
 * 应用入口：先做无需隐私同意的初始化（存储、路由、崩溃页），同意隐私政策后（Stage B）再初始化各 SDK。
 * 它本身就是广告 SDK 所需的 [AdEnvironment]。
 */
class VShareApplication : BaseApp(), AdEnvironment {

    override val application: Application get() = this
    override val isDebug: Boolean get() = AppHelper.isDebugEnabled()
    override val isLimitedTracking: Boolean get() = false
    // Yields an empty string rather than null when no token is held, so the ad SDK always receives
    // a non-null value.
    override val token: String get() = getAppViewModel().userToken.value.orEmpty()

    override fun onCreate() {
        super.onCreate()
        // Must come before any getAppViewModel call: instance is lateinit, so reading it earlier
        // throws UninitializedPropertyAccessException, and the token property and the login check
        // below both depend on it.
        instance = this
        // MmkvStore reads MMKV from the first access on, so this comes first.
        MMKV.initialize(this)
        Utils.init(this)
        ARouter.init(this)
        // QuickLoginHelper.currentActivity() hosts the login loading window.
        registerActivityLifecycleCallbacks(ActivityTracker())
        CaocConfig.Builder.create().errorActivity(ErrorActivity::class.java).apply()
        UmengHelper.preInit(this)
        // Uploads (media and logs) ask the backend for a credential each time and keep their objects
        // under the signed-in user's id (stored at login, before the token).
        val uploadToken = {
            runCatching { runBlocking { UrlUtils.toLinkInfo(ApiServiceProvider.getApiService().getTosCredentials()) } }.getOrNull()
        }
        // Reads user_id on every call rather than once here, so an id stored at a later login is
        // used by the next upload.
        val userDirectory = { MmkvStore.getString("user_id") }
        // uploadToken blocks its calling thread in runBlocking until the credential request
        // returns, and yields null when the request or the link conversion throws; media and log
        // uploads share it.
        TosMediaUploader.setTokenProvider { uploadToken() }
        TosMediaUploader.setUserDirectoryProvider { userDirectory() }
        TosMediaUploader.setTempDir(cacheDir.absolutePath)
        LogUploadManager.setProviders(object : LogUploadManager.TokenProvider {
            override fun getToken() = uploadToken()
        }, { getAppViewModel().isLoggedIn() }, userDirectory)
        // Nothing in onCreate above may depend on the SDKs started in initAfterConsent, since
        // those wait for this consent gate.
        PrivacyConsent.runWhenAccepted { initAfterConsent() }
    }

    /** Stage B：隐私同意后的初始化，已同意时在启动时直接执行。 */
    private fun initAfterConsent() {
        // TemplateAdSdk starts before AdSdkManager. The two callbacks passed to AdSdkManager
        // forward device-id readiness to the attribution reporter, whose cold-start report comes
        // further down.
        TemplateAdSdk.init(this)
        AdSdkManager.init(
            env = this,
            onTakuDeviceInfoReady = { AppOpenAttributionReporter.onTakuDeviceInfoReady() },
            onShuMengDeviceIdReady = { AppOpenAttributionReporter.onDeviceIdReady() },
        )
        AdBehaviorReporter.install()
        UmengHelper.init(this)
        SentryHelper.init()
        WechatHelper.registerApp()
        BaichuanTradeHelper.initSdk(this)
        VipUnionTradeHelper.init(this)
        OpenImInitializer.init(this)
        // Copies made while the app is in front are the app's own: marked handled, home offers no dialog for them.
        ClipboardChangeMonitor.startMonitoring(this)
        AppOpenAttributionReporter.reportColdStart()
        LogUploadManager.uploadOnColdStart()
        LogUploadScheduler.INSTANCE.start()
        // Runs last, after the IM initializer above, to restore the stored profile and connect IM.
        getAppViewModel().restoreUserProfileAndConnectIm()
    }

    // ViewModelProvider(instance) uses the application as its ViewModelStoreOwner, so each getter
    // returns the single instance per class kept in that store.
    companion object {
        private lateinit var instance: VShareApplication

        @JvmStatic
        fun getAppViewModel(): AppViewModel = ViewModelProvider(instance)[AppViewModel::class.java]

        @JvmStatic
        fun getEventViewModel(): EventViewModel = ViewModelProvider(instance)[EventViewModel::class.java]
    }
}
