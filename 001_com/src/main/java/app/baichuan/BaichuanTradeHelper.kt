/*
 * Wraps the Alibaba Baichuan trade SDK for an Android app in three jobs: one-time SDK
 * initialization, Taobao authorization through TopAuth, and opening trade URLs. The two public
 * actions check the security drawable first and then go through ensureInit. That method runs the
 * work at once when the SDK is ready and fails fast after a recorded failure. Otherwise it queues
 * the work until the SDK init callback or a 10-second main-looper timeout settles it. The state
 * shared across threads is the pending list, guarded by this object's monitor, and three volatile
 * flags; queued continuations are always posted to the main looper.
 */
package app.baichuan

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import app.logupload.AppLogger
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcDegradeType
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.OpenType
import com.alibaba.baichuan.trade.common.AlibcBaseTradeCommon
import com.alibaba.baichuan.trade.common.utils.AlibcCommonUtils
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.baichuan.nb_trade.AlibcTrade
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback
import com.baichuan.nb_trade.core.AlibcTradeBaseBiz
import com.baichuan.nb_trade.core.AlibcTradeSDK
import com.randy.alibcextend.auth.AuthCallback
import com.randy.alibcextend.auth.TopAuth
import legal.AppConfig

object BaichuanTradeHelper {
    private const val TAG = "BaichuanTradeHelper"
    /**
     * Reported both for a timeout and for any ensureInit call made after initFailed was set.
     */
    private const val INIT_TIMEOUT = -10001
    private const val INIT_TIMEOUT_MS = 10000L

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Guarded by synchronized(this); emptied only by drainPending or failPendingOnTimeout, which
     * hand out a snapshot copy.
     */
    private val pendingCallbacks = mutableListOf<InitCallback>()
    /**
     * Keeps the one scheduled timeout so that a success or failure can remove it before it fires.
     */
    private var timeoutRunnable: Runnable? = null

    /**
     * Read without the lock as the fast path in ensureInit; set only in notifyInitSuccess, which
     * can also run when the SDK reports success after a timeout.
     */
    @Volatile
    private var initialized = false

    @Volatile
    private var initializing = false

    /**
     * Set by an SDK failure or by the timeout; cleared only by notifyInitSuccess, so until then
     * every ensureInit call fails at once.
     */
    @Volatile
    private var initFailed = false

    /**
     * Eager startup init; the debug switches must be turned on before AlibcTradeSDK.init runs in
     * ensureInit.
     */
    fun initSdk(application: Application) {
        if (AppHelper.isDebugEnabled()) {
            AlibcBaseTradeCommon.turnOnDebug()
            AlibcBaseTradeCommon.openErrorLog()
            AlibcTradeBaseBiz.turnOnDebug()
            AlibcCommonUtils.setOpenAnalysisTool(true)
        }
        verifySecurityImage(application)
        AppLogger.info(TAG, "开始初始化百川 SDK")
        // Nothing waits on this call, so onReady is a no-op. A failure still sets initFailed,
        // which makes later authorization and URL requests fail immediately.
        ensureInit(application, {}, { code, message ->
            AppLogger.warn(TAG, "百川 SDK 初始化失败：code=$code, message=$message")
        })
    }

    /**
     * Unlike openTradeUrl this performs no input check; init happens inside authorize.
     */
    fun requestAuthorization(
        activity: Activity,
        onOpening: () -> Unit,
        onSuccess: (String) -> Unit,
        onFailure: () -> Unit,
    ) {
        val application = activity.application
        verifySecurityImage(application)
        AppLogger.info(TAG, "准备申请淘宝授权")
        authorize(activity, onOpening, onSuccess, onFailure)
    }

    fun openTradeUrl(
        activity: Activity,
        url: String,
        onOpening: () -> Unit,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) {
        // Rejected before ensureInit, so a blank URL neither starts init nor waits in the queue.
        if (url.isBlank()) {
            AppLogger.warn(TAG, "百川 URL 打开失败：empty url")
            onFailure()
            return
        }
        val application = activity.application
        verifySecurityImage(application)
        // When the SDK is already initialized, openUrlViaSdk runs on the calling thread. A queued
        // request runs later, posted to the main looper.
        ensureInit(
            application = application,
            onReady = {
                openUrlViaSdk(
                    url = url,
                    activity = activity,
                    onOpening = onOpening,
                    onSuccess = onSuccess,
                    onFailure = onFailure,
                )
            },
            onFailure = { code, message ->
                AppLogger.warn(TAG, "百川 SDK 打开 URL 前初始化失败：code=$code, message=$message")
                onFailure()
            },
        )
    }

    // Only logs when the SDK's security image resource is missing from the package.
    private fun verifySecurityImage(application: Application) {
        // getResourceEntryName throws when the id is missing from the package; runCatching turns
        // that into a log entry, and the caller continues either way.
        runCatching {
            application.resources.getResourceEntryName(R.drawable.yw_1222_baichuan)
        }.onFailure { throwable ->
            AppLogger.error(TAG, "百川安全图片资源不可用", throwable)
        }
    }

    private fun authorize(
        activity: Activity,
        onOpening: () -> Unit,
        onSuccess: (String) -> Unit,
        onFailure: () -> Unit,
    ) {
        ensureInit(
            application = activity.application,
            onReady = {
                try {
                    AppLogger.info(TAG, "开始通过百川Auth, appKey=${AppConfig.appKey()}")
                    // Runs only after init succeeded; AppConfig.appKey() is both logged above and
                    // passed here.
                    TopAuth.showAuthDialog(
                        activity,
                        R.drawable.ic_app_logo,
                        activity.getString(R.string.app_name),
                        AppConfig.appKey(),
                        object : AuthCallback {
                            override fun onSuccess(token: String?, expires: String?) {
                                AppLogger.info(
                                    TAG,
                                    "百川 Auth API 淘宝授权成功：" +
                                        "hasToken=${!token.isNullOrBlank()}, " +
                                        "hasExpires=${!expires.isNullOrBlank()}",
                                )
                                // A blank token counts as failure, so onSuccess only ever receives
                                // a non-blank token; expires is only logged.
                                if (token.isNullOrBlank()) {
                                    onFailure()
                                } else {
                                    onSuccess(token)
                                }
                            }

                            override fun onError(code: String?, message: String?) {
                                AppLogger.warn(
                                    TAG,
                                    "百川 Auth API 淘宝授权失败：" +
                                        "code=${code.orEmpty()}, message=${message.orEmpty()}",
                                )
                                onFailure()
                            }
                        },
                    )
                    // Reached only if showAuthDialog returned without throwing. A throw skips
                    // onOpening and goes to onFailure instead.
                    onOpening()
                } catch (throwable: Throwable) {
                    AppLogger.error(TAG, "百川 Auth API 淘宝授权异常", throwable)
                    onFailure()
                }
            },
            onFailure = { code, message ->
                AppLogger.warn(
                    TAG,
                    "百川 Auth API 淘宝授权前初始化失败：code=$code, message=$message",
                )
                onFailure()
            },
        )
    }

    private fun openUrlViaSdk(
        url: String,
        activity: Activity,
        onOpening: () -> Unit,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) {
        try {
            AppLogger.info(TAG, "开始通过百川 SDK 打开 URL：$url")
            // Asks for the native app first; if that is unavailable it degrades to an H5 page of
            // the same URL.
            val params = AlibcShowParams().apply {
                setOpenType(OpenType.Native)
                setDegradeType(AlibcDegradeType.H5)
                setDegradeUrl(url)
            }
            AlibcTrade.openByUrl(
                activity,
                url,
                params,
                null,
                emptyMap<String, String>(),
                object : AlibcTradeCallback {
                    override fun onSuccess(code: Int, result: Any?) {
                        AppLogger.info(TAG, "百川 SDK 打开 URL 成功：code=$code")
                        onSuccess()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        AppLogger.warn(
                            TAG,
                            "百川 SDK 打开 URL 失败：code=$code, message=${message.orEmpty()}",
                        )
                        onFailure()
                    }
                },
            )
            // Signals only that openByUrl returned normally; the outcome arrives later through the
            // callback above.
            onOpening()
        } catch (throwable: Throwable) {
            AppLogger.error(TAG, "百川 SDK 打开 URL 异常", throwable)
            onFailure()
        }
    }

    // Queues the callbacks; only the first caller starts the SDK init, later ones wait for its result.
    private fun ensureInit(
        application: Application,
        onReady: () -> Unit,
        onFailure: (Int, String) -> Unit,
    ) {
        // Volatile reads with no lock. A caller arriving while init is still running falls through
        // to the queue below.
        if (initialized) {
            AppLogger.info(TAG, "百川 SDK 已初始化，直接继续")
            onReady()
            return
        }
        if (initFailed) {
            AppLogger.warn(TAG, "百川 SDK 初始化不可用，不能打开淘宝授权页")
            onFailure(INIT_TIMEOUT, "init unavailable")
            return
        }

        // Adding and testing happen under one lock, so only one caller starts the SDK. Example:
        // calls A and B arrive before init completes. A enqueues, sets initializing and calls
        // init; B only enqueues. On success both onReady lambdas are posted.
        synchronized(this) {
            pendingCallbacks.add(InitCallback(onReady, onFailure))
            if (initializing) return
            initializing = true
        }

        AppLogger.info(TAG, "调用 AlibcTradeSDK.init")
        // The timer starts before init, so a success or failure reported synchronously inside init
        // can still cancel it.
        startTimeoutTimer()
        AlibcTradeSDK.init(
            application,
            hashMapOf<String, String>(),
            object : AlibcTradeInitCallback {
                override fun onSuccess() {
                    notifyInitSuccess()
                }

                override fun onFailure(code: Int, message: String?) {
                    notifyInitFailure(code, message.orEmpty())
                }
            },
            AlibcTradeSDK.InitStrategy.INIT,
        )
    }

    /**
     * Clears any earlier timer first, so at most one timeout is pending.
     */
    private fun startTimeoutTimer() {
        cancelTimeout()
        timeoutRunnable = Runnable {
            failPendingOnTimeout()
        }
        // Fires on the main looper 10000 ms later unless cancelTimeout removes it first.
        mainHandler.postDelayed(timeoutRunnable!!, INIT_TIMEOUT_MS)
    }

    private fun cancelTimeout() {
        timeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    /**
     * drainPending clears initializing and takes the queue under the lock. Posting then puts each
     * onReady on the main thread, whichever thread the SDK calls back on.
     */
    private fun notifyInitSuccess() {
        val callbacks = drainPending()
        cancelTimeout()
        initialized = true
        initFailed = false
        AppLogger.info(TAG, "百川 SDK 初始化成功")
        callbacks.forEach { callback ->
            mainHandler.post { callback.onReady() }
        }
    }

    /**
     * Mirrors success but leaves initialized false and hands the SDK's own code and message to
     * every waiter.
     */
    private fun notifyInitFailure(code: Int, message: String) {
        val callbacks = drainPending()
        cancelTimeout()
        initFailed = true
        AppLogger.warn(TAG, "百川 SDK 初始化失败：code=$code, message=$message")
        callbacks.forEach { callback ->
            mainHandler.post { callback.onFailure(code, message) }
        }
    }

    /**
     * Does nothing once init has settled. Example: success at 3 s clears initializing, so a
     * runnable still queued at 10 s returns at once. Otherwise every waiter gets INIT_TIMEOUT.
     */
    private fun failPendingOnTimeout() {
        val callbacks = synchronized(this) {
            if (!initializing || initialized) return
            initializing = false
            initFailed = true
            pendingCallbacks.toList().also { pendingCallbacks.clear() }
        }
        AppLogger.warn(TAG, "百川 SDK 初始化超时，不能打开淘宝授权页")
        callbacks.forEach { callback ->
            mainHandler.post {
                callback.onFailure(INIT_TIMEOUT, "init timeout")
            }
        }
    }

    /**
     * Clears initializing under the same lock that protects the list, so the flag and the queue
     * change together.
     */
    private fun drainPending(): List<InitCallback> = synchronized(this) {
        initializing = false
        pendingCallbacks.toList().also { pendingCallbacks.clear() }
    }

    /**
     * Pairs a caller's continuations so both survive in the queue until init settles.
     */
    private data class InitCallback(
        val onReady: () -> Unit,
        val onFailure: (Int, String) -> Unit,
    )
}
