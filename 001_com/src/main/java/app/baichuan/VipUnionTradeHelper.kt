/*
 * Wraps the union SDK in a singleton with two public flows: a silent authorization-status check
 * and opening a goods page that requires authorization. Each flow first validates its inputs, then
 * calls initSdk, then sets the user's open id, and only after that calls the SDK. Failures come
 * back through the caller's lambdas instead of being thrown. The initialized flag is the only
 * shared state, and initSdk is idempotent, so callers never need to initialize first.
 * AuthorizeStatusCallback maps the SDK's three status callbacks onto the caller's three lambdas.
 */
package app.baichuan

import android.app.Activity
import android.app.Application
import com.dalrevex.sdk.UnionSdk
import com.dalrevex.sdk.api.params.GenCpsUrlReqConfig
import com.dalrevex.sdk.callback.CheckCustomAuthorizeCallback
import com.dalrevex.sdk.callback.GenCpsUrlCallback
import com.dalrevex.sdk.model.UnionInitConfig
import com.dalrevex.sdk.model.UrlInfo
import app.logupload.AppLogger
import app.util.AppLaunchUtils
import app.util.PlatformMap
import legal.AppConfig

/**
 * 唯品会联盟 SDK 辅助类，提供初始化、静默授权查询和授权页唤起能力。
 */
object VipUnionTradeHelper {

    private const val TAG = "VipUnionTradeHelper"

    /**
     * Volatile so that the unlocked first check in initSdk sees a true value written under the
     * lock by another thread.
     */
    @Volatile
    private var initialized = false

    /**
     * 静默查询授权状态，按结果回调已授权、未授权或失败，不打开授权页。
     */
    fun authorizeSilently(
        application: Application,
        userId: String,
        pid: String,
        pidSource: String,
        onAuthorized: () -> Unit,
        onUnauthorized: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The blank checks run before any SDK call, and each one returns right after onFailure, so
        // invalid input never reaches the SDK.
        if (userId.isBlank()) {
            AppLogger.warn(TAG, "唯品会授权状态查询失败：empty userId")
            onFailure()
            return
        }

        if (pid.isBlank()) {
            AppLogger.warn(TAG, "唯品会授权状态查询失败：empty pid")
            onFailure()
            return
        }

        // Any Throwable from initialization or from the SDK calls is logged and turned into
        // onFailure.
        try {
            initSdk(application)
            // The open id is set on every call because initialization registers an empty open id.
            UnionSdk.updateOpenId(userId)
            AppLogger.info(TAG, "开始静默查询唯品会授权状态：pidSource=$pidSource")
            UnionSdk.checkCustomAuthorize(pid, AuthorizeStatusCallback(
                onAuthorized = onAuthorized,
                onUnauthorized = onUnauthorized,
                onFailure = onFailure
            ))
        } catch (e: Throwable) {
            AppLogger.error(TAG, "唯品会授权状态查询异常", e)
            onFailure()
        }
    }

    /**
     * 初始化唯品会联盟 SDK。
     */
    fun initSdk(application: Application) {
        if (initialized) {
            return
        }

        // The second check covers two threads that both passed the first check. The flag is set
        // only after UnionSdk.init returns, so if init throws, the flag stays false and the next
        // call tries again.
        synchronized(this) {
            if (initialized) {
                return
            }

            val unionInitConfig = UnionInitConfig().apply {
                openId = ""
                accessToken = ""
                isVendorUser = "0"
                appKey = AppConfig.appKey
                wxAppId = AppConfig.wxAppId
            }
            UnionSdk.setDebug(false)
            UnionSdk.init(application, unionInitConfig)
            initialized = true
            AppLogger.info(TAG, "唯品会联盟 SDK 初始化完成")
        }
    }

    /**
     * 初始化唯品会联盟 SDK。
     */
    fun init(application: Application) {
        initSdk(application)
    }

    /**
     * 打开唯品会商品页，请求中要求授权。
     */
    fun openGoodsPage(
        activity: Activity,
        userId: String,
        pid: String,
        pidSource: String,
        goodsId: String,
        platformGoodsId: String,
        onOpening: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        // The platform id wins when it is present. For example, platformGoodsId "" and goodsId
        // "123" give "123"; if both are blank, the call fails with "empty_target".
        val targetValue = platformGoodsId.ifBlank { goodsId }
        if (userId.isBlank()) {
            AppLogger.warn(TAG, "唯品会商品页授权打开失败：empty userId")
            onFailure("empty_user_id")
            return
        }

        if (pid.isBlank()) {
            AppLogger.warn(TAG, "唯品会商品页授权打开失败：empty pid")
            onFailure("empty_pid")
            return
        }

        if (targetValue.isBlank()) {
            AppLogger.warn(TAG, "唯品会商品页授权打开失败：empty targetValue")
            onFailure("empty_target")
            return
        }

        if (!AppLaunchUtils.isPackageInstalled(activity, PlatformMap.getPlatformPackageName("vip"))) {
            AppLogger.warn(TAG, "唯品会商品页授权打开失败：vip app not installed")
            onFailure("app_not_installed")
            return
        }

        try {
            initSdk(activity.application)
            UnionSdk.updateOpenId(userId)

            val config = GenCpsUrlReqConfig().apply {
                targetType = GenCpsUrlReqConfig.TargetTag.GOODSID
                this.targetValue = targetValue
                jumpType = GenCpsUrlReqConfig.JumpType.VIP
                needAuthority = "1"
                this.pid = pid
            }
            AppLogger.info(TAG, "开始打开唯品会商品页授权：pidSource=$pidSource, targetValue=$targetValue")
            // onOpening fires before the SDK call, so onFailure can still follow it, from onFailed
            // or from the catch block. onSuccess only logs.
            onOpening()
            UnionSdk.genCpsUrlGoVipPage(activity, config, object : GenCpsUrlCallback {
                override fun onSuccess() {
                    AppLogger.info(TAG, "唯品会商品页授权跳转成功")
                }

                override fun onFailed(reasonCode: String, reasonMessage: String) {
                    AppLogger.warn(TAG, "唯品会商品页授权跳转失败：code=$reasonCode, message=$reasonMessage")
                    // The SDK code is kept in the reason: a code "1001" arrives as
                    // "sdk_failure:1001".
                    onFailure("sdk_failure:$reasonCode")
                }
            })
        } catch (e: Throwable) {
            AppLogger.error(TAG, "唯品会商品页授权打开异常", e)
            onFailure("exception")
        }
    }

    private class AuthorizeStatusCallback(
        private val onAuthorized: () -> Unit,
        private val onUnauthorized: () -> Unit,
        private val onFailure: () -> Unit
    ) : CheckCustomAuthorizeCallback {

        override fun checkAuthorizeSuccess() {
            AppLogger.info(TAG, "唯品会授权状态：已授权")
            onAuthorized()
        }

        /**
         * The SDK asking to show the dialog means not yet authorized. urlInfo is ignored, so no
         * page opens.
         */
        override fun showAuthorizeDialog(urlInfo: UrlInfo) {
            AppLogger.info(TAG, "唯品会授权状态：未授权，静默查询不打开授权页")
            onUnauthorized()
        }

        override fun checkAuthorizeFail(code: Int, e: Exception?) {
            // The exception may be null, so a placeholder is built to keep a throwable in the
            // error log.
            val throwable = e ?: IllegalStateException("Vip authorize status failed without exception")
            AppLogger.error(TAG, "唯品会授权状态查询失败：code=$code, message=${e?.message.orEmpty()}", throwable)
            onFailure()
        }
    }
}
